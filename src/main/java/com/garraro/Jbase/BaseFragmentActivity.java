/*
 * Base activity that keeps fragments added to one container in framList, each hidden on add, and
 * switches between them by list index using hide and show transactions. onCreate must run before
 * any fragment helper, because it sets the manager they all use. Activity results reach the
 * subclass's onResult only when the result code equals ResultOK.
 */
package com.garraro.Jbase;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Null until onCreate runs, so every transaction helper depends on it.
     */
    public FragmentManager FramManager;
    /**
     * Insertion order defines the Position arguments below; only addFragment, addAllFragment and
     * setFragment change it.
     */
    public List<Fragment> framList = new ArrayList<Fragment>();
    
    //startActivityResult返回的结果码
    protected int ResultOK = 999;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FramManager = getSupportFragmentManager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other code, including RESULT_OK (-1) and RESULT_CANCELED (0), is dropped here.
        if (resultCode == ResultOK) {
            onResult(requestCode, data);
        }
    }

    protected abstract void init();

    /**
     * 回调函数
     *
     * @param requestCode
     * @param data
     */
    protected abstract void onResult(int requestCode, Intent data);

    public FragmentTransaction getTransaction() {
        return FramManager.beginTransaction();
    }

    public void addFragment(@IdRes int id, Fragment fram) {
        FragmentTransaction transaction = getTransaction();
        // Kept hidden until showFragment selects it.
        transaction.add(id, fram).hide(fram).commit();
        framList.add(fram);
    }

    public void setFragment(@IdRes int id, int Postion, Fragment f) {
        FragmentTransaction transaction = getTransaction();
        // Postion must already exist in the list; the new fragment takes that index and starts
        // hidden.
        transaction.remove(framList.get(Postion)).add(id, f).hide(f).commit();
        framList.set(Postion, f);
    }

    public void addAllFragment(@IdRes int id, Fragment... fram) {
        FragmentTransaction transaction = getTransaction();
        // With two fragments already listed, the first argument here gets index 2; all are added
        // in one transaction committed after the loop.
        for (int i = 0; i < fram.length; i++) {
            framList.add(fram[i]);
            transaction.add(id, fram[i]).hide(fram[i]);
        }
        transaction.commit();
    }

    public void hideFragment(int Position) {
        getTransaction().hide(framList.get(Position)).commit();
    }

    private void hideAllFragment() {
        // Runs commits still pending, so a fragment shown by an earlier call no longer reads as hidden.
        FramManager.executePendingTransactions();
        for (int i = 0; i < framList.size(); i++) {
            if (!framList.get(i).isHidden()) {
                getTransaction().hide(framList.get(i)).commit();
            }
        }
    }

    public void showFragment(int Postion) {
        // Hiding everything first leaves only the chosen fragment visible.
        hideAllFragment();
        getTransaction().show(framList.get(Postion)).commit();
    }

    public void replaceFragment(@IdRes int id, Fragment fram) {
        FragmentTransaction transaction = getTransaction();
        // framList is not updated here.
        transaction.replace(id, fram).commit();
    }

    public void detachFragment(Fragment fram) {
        getTransaction().detach(fram).commit();
    }

    public void detachFragment(int Postion) {
        getTransaction().detach(framList.get(Postion)).commit();
    }

    public void showOnBackFragment(Fragment fram) {
        FragmentTransaction transaction = getTransaction();
        // On the back stack, so pressing Back undoes the show.
        transaction.show(fram).addToBackStack(null).commit();
    }

    public void goActivity(Class c) {
        Intent intent = new Intent(this, c);
        startActivity(intent);
    }

    public void goActivity(Class c, int requestCode) {
        Intent intent = new Intent(this, c);
        // The reply returns through onActivityResult with this requestCode.
        startActivityForResult(intent, requestCode);
    }


}

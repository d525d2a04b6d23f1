// Stands in for the live-class service that VideoAty joins; no such class is taken from the vendor's (Gensee's) SDK.
// Members join a room by its number under a nickname; a chat message sent goes to every member of the room, the
// sender included, and member counts and messages reach each member's Listener on the main thread. It keeps its
// rooms in memory and streams nothing.
package com.gensee.room;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRoom {
    public interface Listener {
        void onMembers(int count);

        void onChat(String sender, String content);
    }

    private static final Map<String, List<LiveRoom>> ROOMS = new HashMap<>();
    private final String number;
    private final String nickName;
    private final Listener listener;

    public LiveRoom(String number, String nickName, Listener listener) {
        this.number = number;
        this.nickName = nickName;
        this.listener = listener;
    }

    public void join() {
        List<LiveRoom> members;
        synchronized (ROOMS) {
            members = ROOMS.computeIfAbsent(number, k -> new ArrayList<>());
            if (!members.contains(this)) members.add(this);
            members = new ArrayList<>(members);
        }
        int count = members.size();
        for (LiveRoom m : members) post(() -> m.listener.onMembers(count));
    }

    public void leave() {
        List<LiveRoom> members;
        synchronized (ROOMS) {
            members = ROOMS.getOrDefault(number, new ArrayList<>());
            if (!members.remove(this)) return;
            members = new ArrayList<>(members);
        }
        int count = members.size();
        for (LiveRoom m : members) post(() -> m.listener.onMembers(count));
    }

    public void chat(String content) {
        List<LiveRoom> members;
        synchronized (ROOMS) {
            members = new ArrayList<>(ROOMS.getOrDefault(number, new ArrayList<>()));
        }
        for (LiveRoom m : members) post(() -> m.listener.onChat(nickName, content));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

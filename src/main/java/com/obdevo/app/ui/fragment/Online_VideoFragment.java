/*
 * Lists the host activity's video sections under chapter titles and plays, downloads or deletes
 * them. updata reads School_Online_DetailsAty.result, rebuilds videos and the rows, and marks a
 * row as downloaded only when a VideoDb row and the cached file both exist. onClick downloads
 * every missing video in turn on a background thread or deletes them all, then calls updata again.
 * download writes the file and then the VideoDb row, and downloaded reads both, so the two must
 * stay in step.
 */
package com.obdevo.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garraro.Jbase.BaseFragment;
import com.garraro.Jutils.RecyclerView.DataHolder;
import com.garraro.Jutils.RecyclerView.LayoutWrapper;
import com.garraro.Jutils.RecyclerView.SuperAdapter;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.RxSubscribe;
import com.obdevo.app.database.VideoDb;
import com.obdevo.app.ui.activity.School_Online_DetailsAty;
import com.obdevo.app.ui.activity.TXMediaPlayerActivity;
import com.obdevo.app.ui.bean.OnlineDetailsResult;
import com.obdevo.app.utils.FileIoUtils;
import com.obdevo.app.utils.MD5Utils;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The host course's video sections under their chapter titles: a tap plays one, tv_allDown downloads them all to the
 * cache that TXMediaPlayerActivity plays from, tv_allDelete removes the downloads. Hosted by School_Online_DetailsAty.
 */
public class Online_VideoFragment extends BaseFragment {

    RecyclerView mRvOnlineVideo;
    TextView mTvAllDown;
    TextView mTvAllDelete;
    AutoLinearLayout mLlBottom;

    /**
     * Rebuilt by each updata with only the video sections in list order; onClick copies it so a
     * later updata cannot change the list a download run walks.
     */
    final List<OnlineDetailsResult.ChapterListBean.SectionListBean> videos = new ArrayList<>();

    @Override
    protected void onCreat() {
        setContentView(R.layout.fragment_online_video);
    }

    @Override
    protected void init() {
        mRvOnlineVideo.setLayoutManager(new LinearLayoutManager(getActivity()));
        updata();
    }

    @Override
    protected void onResult(int requestCode, Intent data) {
    }

    /** Lists the host's sections again (after the details arrive or the downloads change). */
    public void updata() {
        // Returns quietly before the fragment is attached or its views are bound.
        if (getActivity() == null || mRvOnlineVideo == null) return;
        // The host must be School_Online_DetailsAty, or the cast throws; result stays null until
        // the details arrive, and updata is called again then.
        OnlineDetailsResult result = ((School_Online_DetailsAty) getActivity()).result;
        if (result == null) return;
        videos.clear();
        List<LayoutWrapper> rows = new ArrayList<>();
        DataHolder<String> title = SchoolRecordFragment::bindTitle;
        DataHolder<OnlineDetailsResult.ChapterListBean.SectionListBean> section = (context, holder, bean, position) -> {
            ((TextView) holder.getView(R.id.tv_name)).setText(bean.getSectionName());
            ((TextView) holder.getView(R.id.tv_time)).setText(bean.getTimeLength() + "分钟");
            ((TextView) holder.getView(R.id.tv_status)).setText(downloaded(bean) != null ? "已下载" : "");
            holder.itemView.setOnClickListener(v -> play(bean));
        };
        // A chapter with sections of types 0, 1, 0 gives a title row and two video rows; a chapter
        // with no videos still gets its title row.
        for (OnlineDetailsResult.ChapterListBean chapter : result.getChapterList()) {
            rows.add(new LayoutWrapper<>(R.layout.recycler_item_title, chapter.getChapterName(), title));
            for (OnlineDetailsResult.ChapterListBean.SectionListBean bean : chapter.getSectionList()) {
                if (bean.getSectionType() != 0) continue;
                videos.add(bean);
                rows.add(new LayoutWrapper<>(R.layout.item_online_video, bean, section));
            }
        }
        SuperAdapter<LayoutWrapper> adapter = new SuperAdapter<>(getActivity(), new int[]{R.layout.recycler_item_title, R.layout.item_online_video});
        adapter.setData(rows);
        mRvOnlineVideo.setAdapter(adapter);
    }

    static String url(OnlineDetailsResult.ChapterListBean.SectionListBean bean) {
        // Plain concatenation; this string is both the play address and the VideoDb key, so
        // changing how it is built leaves existing download rows unmatched.
        return APP.picUrl + bean.getVideoUrl();
    }

    File cacheFile(OnlineDetailsResult.ChapterListBean.SectionListBean bean) {
        // Named by the MD5 of the section name in the movies cache dir, so sections with equal
        // names share one file.
        return new File(FileIoUtils.getDiskCacheDir(APP.app, "movies") + "/" + MD5Utils.getMd5(bean.getSectionName()) + ".mp4");
    }

    /** The section's row when it is downloaded, else null. */
    VideoDb downloaded(OnlineDetailsResult.ChapterListBean.SectionListBean bean) {
        for (VideoDb row : DataSupport.where("videourl = ?", url(bean)).find(VideoDb.class)) {
            // Needs downloadstatus 3, the value download writes, and the file itself; a file
            // removed from disk makes the section count as not downloaded.
            if (row.getDownloadstatus() == 3 && cacheFile(bean).exists()) return row;
        }
        return null;
    }

    void play(OnlineDetailsResult.ChapterListBean.SectionListBean bean) {
        Intent intent = new Intent(getActivity(), TXMediaPlayerActivity.class);
        intent.putExtra("video_path", url(bean));
        intent.putExtra("video_name", bean.getSectionName());
        intent.putExtra("video_id", bean.getSectionId());
        intent.putExtra("video_time", bean.getTimeLength());
        // Saved progress is read from the key "VIDEO_KEY_" plus the section id, e.g. VIDEO_KEY_15,
        // and defaults to 0.
        intent.putExtra("video_progress", APP.shared.getInt("VIDEO_KEY_" + bean.getSectionId(), 0));
        intent.putExtra("timeLength", bean.getTimeLength());
        intent.putExtra("hasQuality", bean.isHasQuality());
        startActivity(intent);
    }

    /** Downloads to a temporary file first, so a broken download never passes for the video. */
    void download(OnlineDetailsResult.ChapterListBean.SectionListBean bean) throws Exception {
        // The .part file sits in the same directory, so renameTo only renames it within one
        // directory.
        File file = cacheFile(bean), part = new File(file.getPath() + ".part");
        HttpURLConnection conn = (HttpURLConnection) new URL(url(bean)).openConnection();
        conn.setRequestProperty("referer", APP.refererDomain);
        // Both streams are closed by try-with-resources and the connection is dropped in finally,
        // even when the copy fails.
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } finally {
            conn.disconnect();
        }
        // The rename runs only after the whole copy has succeeded; if it fails, the exception is
        // thrown before any database row is written.
        if (!part.renameTo(file)) throw new IllegalStateException("rename " + part);
        // Old rows for this address are removed first, so each video keeps at most one row.
        DataSupport.deleteAll(VideoDb.class, "videourl = ?", url(bean));
        VideoDb row = new VideoDb();
        row.setVideourl(url(bean));
        row.setSectionname(bean.getSectionName());
        row.setDownloadstatus(3);
        row.save();
    }

    public void onClick(View view) {
        List<OnlineDetailsResult.ChapterListBean.SectionListBean> list = new ArrayList<>(videos);
        if (view.getId() == R.id.tv_allDown) {
            APP.mToast("开始下载全部视频");
            // Already downloaded videos are skipped, the rest are fetched one by one on a single
            // new thread, and toList emits once only if every download succeeds.
            Observable.from(list).filter(bean -> downloaded(bean) == null)
                    .doOnNext(bean -> {
                        try {
                            download(bean);
                        } catch (Exception e) {
                            // Wrapped so that Rx routes the checked exception to _onError, which
                            // ends the run.
                            throw new RuntimeException(e);
                        }
                    }).toList()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscribe<List<OnlineDetailsResult.ChapterListBean.SectionListBean>>() {
                        @Override
                        protected void _onNext(List<OnlineDetailsResult.ChapterListBean.SectionListBean> done) {
                            APP.mToast("全部视频已下载");
                            // Refreshes the rows so the new "已下载" marks appear.
                            updata();
                        }

                        @Override
                        protected void _onError(String message) {
                            // The downloads stop at the first failure, which is the first video still missing.
                            for (OnlineDetailsResult.ChapterListBean.SectionListBean bean : list) {
                                if (downloaded(bean) == null) {
                                    APP.mToast(bean.getSectionName() + "下载失败");
                                    break;
                                }
                            }
                            // Refreshes anyway, since the downloads finished before the failure
                            // are already saved.
                            updata();
                        }
                    });
        } else if (view.getId() == R.id.tv_allDelete) {
            for (OnlineDetailsResult.ChapterListBean.SectionListBean bean : list) {
                // The result of delete is ignored, and the row is removed even if no file existed.
                cacheFile(bean).delete();
                DataSupport.deleteAll(VideoDb.class, "videourl = ?", url(bean));
            }
            APP.mToast("已删除全部下载");
            updata();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound to the view that super.onCreateView returns and unbound in
        // onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}

/*
 * A course name and its chapters, each chapter a name and a list of sections with id, name, type,
 * length, video address and a quality flag; all read-only.
 */
package com.obdevo.app.ui.bean;

import java.util.List;

/** An online course: its chapters, each with video (sectionType 0) and document (1) sections. */
public class OnlineDetailsResult {
    private String courseName;
    private List<ChapterListBean> chapterList;

    public String getCourseName() {
        return courseName;
    }

    public List<ChapterListBean> getChapterList() {
        return chapterList;
    }

    public static class ChapterListBean {
        private String chapterName;
        private List<SectionListBean> sectionList;

        public String getChapterName() {
            return chapterName;
        }

        public List<SectionListBean> getSectionList() {
            return sectionList;
        }

        /**
         * timeLength is in minutes. videoUrl (relative to APP.picUrl, ends .f10/.f20/.f30.mp4 when
         * hasQuality) for videos.
         */
        public static class SectionListBean {
            private int sectionId;
            private String sectionName;
            /**
             * Online_VideoFragment lists only sections with type 0 and skips every other value.
             */
            private int sectionType;
            /**
             * Shown as minutes, so 45 becomes "45分钟", and passed to the player as both video_time
             * and timeLength.
             */
            private int timeLength;
            /**
             * Online_VideoFragment joins APP.picUrl and this value into the play address, which
             * also serves as the download's database key.
             */
            private String videoUrl;
            /**
             * Passed to the player as the hasQuality extra.
             */
            private boolean hasQuality;

            public int getSectionId() {
                return sectionId;
            }

            public String getSectionName() {
                return sectionName;
            }

            public int getSectionType() {
                return sectionType;
            }

            public int getTimeLength() {
                return timeLength;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public boolean isHasQuality() {
                return hasQuality;
            }
        }
    }
}

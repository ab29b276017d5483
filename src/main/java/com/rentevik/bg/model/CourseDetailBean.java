/*
 * A course's introduction: name, number, brief, textbooks, teachers, slides, practice papers and
 * exam times.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

import java.util.List;

/**
 * Introduction reply. Every list field is null when the reply leaves it out.
 */
public class CourseDetailBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    /**
     * Course header fields, followed by lists of textbooks, teachers, slide titles, practice
     * papers and exams.
     */
    public static class ResultsBean {
        private String isShowProductValid;
        private String courseName;
        private String courseNo;
        private String brief;
        private String pic;
        private String tchName;
        private List<TchMaterialListBean> tchMaterialList;
        private List<TeacherListBean> teacherList;
        private List<PptListBean> pptList;
        private List<PracListBean> pracList;
        private List<ExamListBean> examList;

        /**
         * Kept as a String, exactly as received.
         */
        public String getIsShowProductValid() {
            return isShowProductValid;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseNo() {
            return courseNo;
        }

        public String getBrief() {
            return brief;
        }

        public String getPic() {
            return pic;
        }

        public String getTchName() {
            return tchName;
        }

        public List<TchMaterialListBean> getTchMaterialList() {
            return tchMaterialList;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public List<PptListBean> getPptList() {
            return pptList;
        }

        public List<PracListBean> getPracList() {
            return pracList;
        }

        public List<ExamListBean> getExamList() {
            return examList;
        }

        /**
         * One textbook: its title, author, publication number, publisher name and cover picture.
         */
        public static class TchMaterialListBean {
            private String matName;
            private String writer;
            private String pubNo;
            private String pubName;
            private String coverPic;

            public String getMatName() {
                return matName;
            }

            public String getWriter() {
                return writer;
            }

            public String getPubNo() {
                return pubNo;
            }

            public String getPubName() {
                return pubName;
            }

            public String getCoverPic() {
                return coverPic;
            }
        }

        /**
         * One teacher: id, name and picture. It is the only item type here with setters, so its
         * name and picture can be changed after parsing.
         */
        public static class TeacherListBean {
            private String teacherId;
            private String tchName;
            private String pic1;

            public String getTeacherId() {
                return teacherId;
            }

            public String getTchName() {
                return tchName;
            }

            public void setTchName(String tchName) {
                this.tchName = tchName;
            }

            public String getPic1() {
                return pic1;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }
        }

        /**
         * Only the slide title is carried.
         */
        public static class PptListBean {
            private String pptName;

            public String getPptName() {
                return pptName;
            }
        }

        /**
         * Only the practice paper's name is carried.
         */
        public static class PracListBean {
            private String pracName;

            public String getPracName() {
                return pracName;
            }
        }

        /**
         * One exam: its name and time, both as strings.
         */
        public static class ExamListBean {
            private String examName;
            private String examTime;

            public String getExamName() {
                return examName;
            }

            public String getExamTime() {
                return examTime;
            }
        }
    }
}

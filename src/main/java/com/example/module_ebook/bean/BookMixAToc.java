/*
 * A namespace only: the outer class and mixToc have no fields, and Chapters is built through its
 * three-argument constructor.
 */
package com.example.module_ebook.bean;

/**
 * 书籍目录
 */
public class BookMixAToc {

    public static class mixToc {

        /**
         * 章节：编号、标题、内容地址
         */
        public static class Chapters {
            public int id;
            public String title;
            public String link;

            public Chapters(int id, String title, String link) {
                this.id = id;
                this.title = title;
                this.link = link;
            }
        }
    }
}

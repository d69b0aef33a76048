/*
 * Gson model of the points-task reply. Its data holds the list of tasks and a single game object
 * beside it. Each task carries an id, name, description, score and a show state, which callers may
 * change in place through setShow.
 */
package com.dalsalor.integration.mvp.ui.entity;

import java.util.List;

/**
 * The points tasks, and the game that the share-game tasks open.
 */
public class GradeTaskEntity {

    private String msg;
    private TaskItem data;

    public String getMsg() {
        return msg;
    }

    public TaskItem getData() {
        return data;
    }

    public static class TaskItem {

        /**
         * This is null when the reply leaves the key out.
         */
        private List<ListBean> list;
        /**
         * There is one game for the whole reply, not one per task.
         */
        private GameBean game;

        public List<ListBean> getList() {
            return list;
        }

        public GameBean getGame() {
            return game;
        }

        public static class ListBean {

            private int id;
            private String name;
            private String describe;
            private int score;
            /**
             * 2 once the task is done.
             */
            private int show;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDescribe() {
                return describe;
            }

            public int getScore() {
                return score;
            }

            public int getShow() {
                return show;
            }

            /**
             * Changes only the parsed object; nothing is sent to the server, and a reload brings
             * back the server's value.
             */
            public void setShow(int show) {
                this.show = show;
            }
        }

        public static class GameBean {

            /**
             * Both are kept as the strings the reply sends.
             */
            private String pfgameid;
            private String platform;

            public String getPfgameid() {
                return pfgameid;
            }

            public String getPlatform() {
                return platform;
            }
        }
    }
}

/*
 * Describes a picture message as a tree. The top object holds one DialogBean, which holds a list
 * of title texts and a list of images, and each image may carry an EventBean with a URL. Every
 * level is a Serializable bean whose setters store the given reference, and any level left unset
 * reads back as null, so a reader must check each level for null before going deeper.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class PictureChainEntity implements Serializable {
    private PictureChainEntity.DialogBean dialog;

    public PictureChainEntity.DialogBean getDialog() {
        return dialog;
    }

    public void setDialog(PictureChainEntity.DialogBean dialog) {
        this.dialog = dialog;
    }

    public static class DialogBean implements Serializable {
        /**
         * Both lists are stored by reference, so changes the caller makes to its list after
         * setTitle or setImgList show through the getters.
         */
        private List<PictureChainEntity.DialogBean.TitleBean> title;
        private List<PictureChainEntity.DialogBean.ImgListBean> imgList;

        public List<PictureChainEntity.DialogBean.TitleBean> getTitle() {
            return title;
        }

        public void setTitle(List<PictureChainEntity.DialogBean.TitleBean> title) {
            this.title = title;
        }

        public List<PictureChainEntity.DialogBean.ImgListBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<PictureChainEntity.DialogBean.ImgListBean> imgList) {
            this.imgList = imgList;
        }

        public static class TitleBean implements Serializable {
            private String text;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            /**
             * EventObj and the Command inside it have no members, so a TitleBean holds its text
             * and nothing else.
             */
            public static class EventObj implements Serializable {

                public static class Command implements Serializable {
                }
            }
        }

        public static class ImgListBean implements Serializable {
            private String imgUrl;
            /**
             * Null until setEvent is called; the event itself holds only one url.
             */
            private PictureChainEntity.DialogBean.ImgListBean.EventBean event;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public PictureChainEntity.DialogBean.ImgListBean.EventBean getEvent() {
                return event;
            }

            public void setEvent(PictureChainEntity.DialogBean.ImgListBean.EventBean event) {
                this.event = event;
            }

            public static class EventBean implements Serializable {
                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}

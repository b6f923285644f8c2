/*
 * Holds a list of teaching documents. Status fields wrap a DataBean whose documentList has one
 * entry per document, with its name, size, price, type code, paid flag and addresses. Most values
 * arrive as Strings, and savePath is the one field filled in locally rather than from the
 * response. Getters hand back the stored list itself, so changes to it, or to an entry's savePath,
 * are visible through every reference to this bean.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Teaching documents (document/list, document/hotList). suffix "0".. "4" = word, excel, ppt,
 * pdf, txt; isCost 1 = paid. savePath is set by the app once the file is downloaded.
 */
public class DocumentBean implements Serializable {

    private boolean result;
    private String message;
    private String code;
    private String token;
    private String sessionid;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Null when never set; an empty list means the query found no documents.
         */
        private List<DocumentListBean> documentList;

        public List<DocumentListBean> getDocumentList() {
            return documentList;
        }

        public void setDocumentList(List<DocumentListBean> documentList) {
            this.documentList = documentList;
        }

        public static class DocumentListBean implements Serializable {

            private String id;
            private String name;
            private String size;
            /**
             * price and size are text with no unit or format fixed here. Parse them before
             * comparing, since "9" sorts after "10" as text.
             */
            private String price;
            /**
             * suffix is a String code, so compare it with "3".equals(getSuffix()) and not with ==,
             * which tests identity and can fail for equal text.
             */
            private String suffix;
            /**
             * An int that defaults to 0 when never set, so an entry missing this value reads as
             * something other than paid (1).
             */
            private int isCost;
            private String url;
            private String shareUrl;
            /**
             * Null until the app sets it; null means no local copy has been recorded yet.
             */
            private String savePath;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSuffix() {
                return suffix;
            }

            public void setSuffix(String suffix) {
                this.suffix = suffix;
            }

            public int getIsCost() {
                return isCost;
            }

            public void setIsCost(int isCost) {
                this.isCost = isCost;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getSavePath() {
                return savePath;
            }

            public void setSavePath(String savePath) {
                this.savePath = savePath;
            }
        }
    }
}

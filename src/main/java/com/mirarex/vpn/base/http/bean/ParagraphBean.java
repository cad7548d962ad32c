/*
 * Holds a response shaped as an ok flag plus a result. The result carries a description, a url and
 * a list of content entries, and each entry pairs a tag with a list of child strings. Nothing here
 * fills or checks the fields, so each stays null or false until its setter runs.
 */
package com.mirarex.vpn.base.http.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ParagraphBean {
    private boolean ok;
    private ResultDTO result;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public ResultDTO getResult() {
        return result;
    }

    public void setResult(ResultDTO result) {
        this.result = result;
    }

    @Keep
    public static class ResultDTO {
        private String description;
        private String url;
        private List<ContentDTO> content;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<ContentDTO> getContent() {
            return content;
        }

        public void setContent(List<ContentDTO> content) {
            this.content = content;
        }

        @Keep
        public static class ContentDTO {
            private String tag;
            private List<String> children;

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public List<String> getChildren() {
                return children;
            }

            public void setChildren(List<String> children) {
                this.children = children;
            }
        }
    }
}

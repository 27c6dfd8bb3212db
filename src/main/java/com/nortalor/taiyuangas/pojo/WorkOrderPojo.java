/*
 * Models one page of a work-order list: the outer object pairs the rows with a page count, and the
 * nested bean holds one row. Every row field is a string copied in and out by setters and getters,
 * with no parsing, so dates and status codes keep whatever text they were set to. A caller paging
 * through orders reads the total page count to decide whether another page exists.
 */
package com.nortalor.taiyuangas.pojo;

import java.util.List;

/**
 * 一页工单与总页数。
 */
public class WorkOrderPojo {
    /**
     * Null until set, and the setter keeps the list reference it is given without making a copy.
     */
    private List<WorkOrderPojoBean> list;
    private int totalPage;

    public List<WorkOrderPojoBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setList(List<WorkOrderPojoBean> list) {
        this.list = list;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * One work order in a list.
     */
    public static class WorkOrderPojoBean {
        private String id;
        private String userNo;
        private String typeDesc;
        private String content;
        /**
         * Both dates are text; comparing or sorting them requires parsing them first.
         */
        private String createDate;
        private String appointDate;
        /**
         * status keeps the code, and statusDesc keeps the text shown for it; the two are set
         * separately, and nothing here keeps them in step.
         */
        private String status;
        private String statusDesc;

        public String getId() {
            return id;
        }

        public String getUserNo() {
            return userNo;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getAppointDate() {
            return appointDate;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setAppointDate(String appointDate) {
            this.appointDate = appointDate;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }
    }
}

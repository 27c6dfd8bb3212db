package com.nortalor.taiyuangas.fragment;

/**
 * 处理中的工单：与已完成工单相同的列表，只查询处理中的状态（orderStatus 0）。
 */
public class WorkOrderConductFragment extends WorkOrderCompleteFragmemt {

    public WorkOrderConductFragment() {
        orderStatus = "0";
    }
}

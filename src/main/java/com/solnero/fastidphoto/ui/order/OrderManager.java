/*
 * Holds order state shared across screens in one process-wide instance: the electronic and print
 * OrderInfo, the last AppOrderResp, a loading flag and a selected tab index. Only the instance
 * reference is volatile. The other fields are plain fields read and written through getters and
 * setters, without locking.
 */
package com.solnero.fastidphoto.ui.order;

import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;
import com.solnero.fastidphoto.model.order.OrderInfo;

public class OrderManager {

    // 声明一个private的static、volatile变量instance
    private volatile static OrderManager instance;
    /**
     * Both orders are null until their setter runs, so callers reading getOrderlist() from them
     * need a loaded value first.
     */
    private OrderInfo electronicOrder;
    private OrderInfo printOrder;
    private boolean loadingOrders = false;
    private AppOrderResp appOrderResp;

    /**
     * Defaults to 0 until setSelectedTab is called.
     */
    private int selectedTab = 0;

    // 声明一个public的static方法，用于返回唯一实例
    public static OrderManager getInstance(){
        // 检查实例是否存在，不存在的话进入同步区块
        if(instance == null){
            // 保证多线程时也只有一个线程能初始化实例
            synchronized (OrderManager.class){
                // 双重检查，防止多个线程同时进入造成instance被多次初始化
                if(instance == null){
                    instance = new OrderManager();
                }
            }
        }
        // Because instance is volatile, a thread that skips the lock on the first null check still
        // sees a fully constructed object.
        return instance;
    }

    public OrderInfo getElectronicOrder() {
        return electronicOrder;
    }

    public void setElectronicOrder(OrderInfo electronicOrder) {
        this.electronicOrder = electronicOrder;
    }

    public OrderInfo getPrintOrder() {
        return printOrder;
    }

    public void setPrintOrder(OrderInfo printOrder) {
        this.printOrder = printOrder;
    }

    public boolean isLoadingOrders() {
        return loadingOrders;
    }

    public void setLoadingOrders(boolean loadingOrders) {
        this.loadingOrders = loadingOrders;
    }


    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public AppOrderResp getAppOrderResp() {
        return appOrderResp;
    }

    public void setAppOrderResp(AppOrderResp appOrderResp) {
        this.appOrderResp = appOrderResp;
    }
}

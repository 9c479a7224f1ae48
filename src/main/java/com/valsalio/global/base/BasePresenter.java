/*
 * Holds a presenter's view and a lazily created CompositeDisposable. detachView drops the view and
 * disposes every subscription added so far; clearDisposables only disposes them.
 */
package com.valsalio.global.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.ui.contract.MvpView;

/**
 * description：基类
 */
public abstract class BasePresenter<T extends MvpView> {
    public T view;
    public CompositeDisposable disposables;

    /**
     * 添加订阅
     * @param disposable 订阅
     */
    public void addDisposable(Disposable disposable){
        // The container is allocated only when the first subscription arrives.
        if (disposables == null){
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * 取消关联和订阅
     */
    public void detachView(){
        this.view = null;
        clearDisposables();
    }

    /**
     * 取消订阅
     */
    public void clearDisposables(){
        if (disposables != null){
            disposables.dispose();
        }
    }
}

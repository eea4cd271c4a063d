/*
 * Supplies transformers, for use with compose, that move the subscription of an Observable or
 * Single onto the io scheduler and its emissions onto the Android main thread, plus a null-safe
 * dispose helper.
 */
package com.elrira.library.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 转换Observable线程
 *
 */
public class RxSchedulers {

    /**
     * 指定Observable执行线程为IO线程，发射在主线程
     */
    public static <T> ObservableTransformer<T, T> observableIoMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // apply delegates to schedule; observeOn affects only what follows it, so
                // operators chained after compose run on the main thread.
                return schedule(upstream);
            }

            public Observable<T> schedule(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())//指定在io线程执行
                        .observeOn(AndroidSchedulers.mainThread());//指定在主线程发射
            }
        };
    }

    /**
     * 指定Single执行线程为IO线程，发射在主线程
     */
    public static <T> SingleTransformer<T,T> singleIoMain(){
        return new SingleTransformer<T, T>() {
            @Override
            public SingleSource<T> apply(Single<T> upstream) {
                // Same pairing as observableIoMain, for Single.
                return upstream.subscribeOn(Schedulers.io())//指定在io线程执行
                        .observeOn(AndroidSchedulers.mainThread());//指定在主线程发射
            }
        };
    }

    public static void dispose(Disposable disposable){
        // Null or already disposed subscriptions are skipped, so repeated calls do nothing extra.
        if (disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }

    /** observableIoMain under the name that the live module uses. */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return observableIoMain();
    }
}

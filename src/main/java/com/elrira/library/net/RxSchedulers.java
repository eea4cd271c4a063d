package com.elrira.library.net;

import io.a.ac;
import io.a.ad;
import io.a.ag;
import io.a.al;
import io.a.am;
import io.a.y;

/**
 * 转换Observable线程
 *
 */
public class RxSchedulers {

    /**
     * 指定Observable执行线程为IO线程，发射在主线程
     */
    public static <T> ad<T, T> observableIoMain() {
        return new ad<T, T>() {
            @Override
            public ac b(y<T> upstream) {
                return schedule(upstream);
            }

            public y<T> schedule(y<T> upstream) {
                return upstream.subscribeOn(io.a.m.a_2.b())//指定在io线程执行
                        .observeOn(io.a.a.b.a_2.a());//指定在主线程发射
            }
        };
    }

    /**
     * 指定Single执行线程为IO线程，发射在主线程
     */
    public static <T> am<T,T> singleIoMain(){
        return new am<T, T>() {
            @Override
            public al<T> a(ag<T> upstream) {
                return upstream.b(io.a.m.a_2.b())//指定在io线程执行
                        .a(io.a.a.b.a_2.a());//指定在主线程发射
            }
        };
    }

    public static void dispose(io.a.c.c disposable){
        if (disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }
}

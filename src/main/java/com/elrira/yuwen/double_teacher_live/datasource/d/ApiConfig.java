/*
 * Supplies the network settings for a Retrofit-based service base class: the header and
 * interceptor chain, which kinds of client to use, and one base address each for debug, gray and
 * release builds. One lazily created instance is shared, built with double-checked locking on a
 * volatile field.
 */
package com.elrira.yuwen.double_teacher_live.datasource.d;

import com.elrira.library.net.BaseRetrofitService;
import com.elrira.library.net.interceptor.InterceptorProvider;
import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;
import com.elrira.yuwen.livelibrary.common.SignInterceptor;
import com.elrira.yuwen.livelibrary.common.SignedRequestInterceptor;
import com.elrira.yuwen.livelibrary.common.UserSession;
import com.elrira.yuwen.livelibrary.common.TokenRefresher;

public class ApiConfig extends BaseRetrofitService {

    private static volatile ApiConfig instance = null;


    private ApiConfig() {
    }

    public static ApiConfig getInstance() {
        if (instance == null) {
            synchronized (ApiConfig.class) {
                if (instance == null) {
                    instance = new ApiConfig();
                }
            }
        }
        return instance;
    }

    @Override
    public InterceptorProvider getClientConfig() {
        InterceptorProvider provider = new InterceptorProvider();
        provider.tokenRefreshEnabled = false;
        // A student role gives user type 3 to the signing header interceptor; any other role,
        // including a null config, gives 2.
        int userType = DoubleTeacherInit.getInstance().getLiveConfig() ==
                UserSession.UserRole.STUDENT ? 3 : 2;
        provider.setHeaderInterceptor(new SignInterceptor(userType));
        // Interceptors are registered in this order, so the signed-request interceptor comes
        // before the token refresher.
        provider.addInterceptor(new SignedRequestInterceptor());
        provider.addInterceptor(new TokenRefresher());
        return provider;
    }

    @Override
    public boolean useLoginClient() {
        return false;
    }

    @Override
    public boolean useDefaultClient() {
        return true;
    }

    @Override
    public String getDebugUrl() {
        return "http://api.dev.example";
    }

    @Override
    public String getGrayUrl() {
        return "https://canary-api.example";
    }

    @Override
    public String getReleaseUrl() {
        return "https://api.example";
    }
}

/*
 * Attaches stored cookies to OkHttp requests that carry a needCookie header, refreshes them
 * through an automatic login, and stores Set-Cookie values from successful replies. An expired
 * local cookie triggers startLogin, which calls autoLogin. autoLogin blocks on LOCK until
 * onSuccess or onFailure clears isAutoLogin and notifies. Requests that arrive while a login runs
 * poll in waitAutoLogin for up to six seconds. When a reply carries magRequestStatus 1000, the
 * request is sent again once with a fresh cookie. Several paths return a locally built code 1000
 * reply instead of calling the network.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor;

import com.huawei.hae.mcloud.bundle.base.login.Login;
import com.huawei.hae.mcloud.bundle.base.login.LoginCallback;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.login.model.storage.StorageManager;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.CookieUtils;
import com.huawei.hae.mcloud.bundle.base.util.DateUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.base.util.UrlUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 基于okhttp的cookie拦截器
 */
public final class CookieInterceptor implements Interceptor, LoginCallback {
    /**
     * 自动登录等待与回调通知使用的锁
     */
    private static final Object LOCK = new Object();
    /**
     * Starts at 0, so the first attempt is never skipped: the current time minus 0 is far above
     * 6000.
     */
    private long mLastAutoLoginTime;
    /**
     * Set by autoLogin and cleared by onSuccess or onFailure under LOCK. intercept and
     * waitAutoLogin read it to decide whether to wait.
     */
    private boolean isAutoLogin;

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request original = chain.request();
        Response response = null;
        final String requestUrl = original.url().toString();
        Headers headers = original.headers();
        String group = headers.get("group");
        // Only-if-cached requests skip every cookie step: no cookie is added, no login runs and
        // nothing is saved.
        boolean isOnlyIfCache = AppUtils.onlyIfCached(original);
        Request.Builder builder = original.newBuilder();
        if (AppUtils.needCookie(headers) && !isOnlyIfCache) {
            // A stored login code of 1103 ends the request at once with a local 1000 reply instead
            // of sending it.
            if (!isModifiedPasswordError()) {
                boolean isExpired = CookieUtils.localCookieIsExpired(group);
                // A new login starts only when the cookie is stale and no login is running. In
                // either case the thread then waits for the running login before adding the
                // cookie.
                if (isAutoLogin || isExpired) {
                    if (isExpired && !isAutoLogin) {
                        MLog.p("Network", "local cookie expired.");
                        response = startLogin(chain, group);
                    }
                    waitAutoLogin();
                }
                addCookie(requestUrl, builder, group);
            } else {
                response = buildResponse(chain, 1000, "You may be modified password.");
            }

        }
        if (response == null) {
            // The needCookie header is removed from the request sent; if the server reports that
            // the cookie has expired, it is read again from this request's own headers.
            builder.removeHeader("needCookie");
            response = chain.proceed(builder.build());
            // The first reply is closed before any replacement is fetched, so its body is
            // released.
            if (isResponseCookieExpired(response.headers()) && !isOnlyIfCache) {
                response.close();
                // headers belongs to the original request, so needCookie is still seen here even
                // though the sent request dropped it.
                if ("true".equalsIgnoreCase(headers.get("needCookie"))) {
                    response = startLogin(chain, group);
                    // A null result means a login ran or was skipped within the six-second window.
                    // The request is then rebuilt from the original with a fresh cookie; its reply
                    // is not checked again, so there is at most one resend.
                    if (response == null && !isModifiedPasswordError()) {
                        builder = original.newBuilder();
                        addCookie(requestUrl, builder, group);
                        builder.addHeader("needCookie", "true");
                        response = chain.proceed(builder.build());
                    }
                } else {
                    response = buildResponse(chain, 1000, "this url need cookies,please set 'needCookie' to true.");
                }
            }
            if (!isOnlyIfCache) {
                // Local 1000 replies also reach this call, but saveCookie ignores them because
                // isSuccessful accepts only 200 to 299.
                saveCookie(requestUrl, response, group);
            }
        }
        return response;
    }

    @Override
    public void onSuccess(User user) {
        MLog.p("Network", "autoLogin success");
        synchronized (LOCK) {
            // The flag is cleared before notify, so the while loop in autoLogin exits instead of
            // waiting again.
            isAutoLogin = false;
            LOCK.notify();
        }
    }

    @Override
    public void onFailure(int loginCode, String content) {
        MLog.p("Network", "autoLogin failure:" + content);
        synchronized (LOCK) {
            isAutoLogin = false;
            LOCK.notify();
        }
    }

    private void addCookie(String requestUrl, Request.Builder builder, String serverId) {
        String cookie = StringUtils.null2String(CookieUtils.getCookie(requestUrl, serverId));
        MLog.p("Network", "add cookie");
        // addHeader appends rather than replaces, so any cookie header already on the request
        // stays alongside this one.
        builder.addHeader("cookie", cookie);
    }

    /**
     * Built without a network call. The protocol comes from the live connection when there is one
     * and otherwise falls back to HTTP/1.1.
     */
    private Response buildResponse(Chain chain, int code, String message) {
        return new Response.Builder()
                .request(chain.request())
                .protocol(chain.connection() != null ? chain.connection().protocol() : Protocol.HTTP_1_1)
                .code(code).message(message)
                .body(ResponseBody.create(MediaType.parse("application/text; charset=utf-8"), message))
                .build();
    }

    private void saveCookie(String url, Response response, final String serverId) {
        // Non-2xx replies and logout URLs never store cookies.
        if (response != null && response.isSuccessful() && !UrlUtils.isLogout(url)) {
            CookieUtils.saveCookie(url, response.headers("Set-Cookie"), serverId);
        }
    }

    private boolean isModifiedPasswordError() {
        Integer loginCode = (Integer) SPUtils.get("loginCode", 0);
        // 1103 is the only login code treated as a changed password here.
        return loginCode != null && 1103 == loginCode;
    }

    /**
     * Synchronized on this instance, so concurrent callers queue. For example, if a login starts
     * at t=0 and ends at t=2000, a queued caller enters at about 2000 ms, finds 2000 ≤ 6000 and
     * skips.
     */
    private synchronized Response startLogin(Chain chain, String serverId) {
        Response result = null;
        if (!isModifiedPasswordError()) {
            autoLogin(serverId);
        } else {
            result = buildResponse(chain, 1000, "You may be modified password.");
        }
        return result;
    }

    private synchronized void autoLogin(final String serverId) {
        long timeMillis = System.currentTimeMillis();
        // Attempts started within 6000 ms of the last one are skipped, and the caller continues
        // with whatever cookie is stored.
        if (mLastAutoLoginTime != -1 && timeMillis - mLastAutoLoginTime <= 6000L) {
            MLog.p("Network", "skip autoLogin");
            return;
        }
        mLastAutoLoginTime = timeMillis;
        MLog.p("Network", "autoLogin");
        // The flag is set before the login starts, so a callback that fires on this same thread
        // clears it before the wait loop checks it.
        isAutoLogin = true;

        autoLogin(serverId, this);

        synchronized (LOCK) {
            // The flag is re-checked after each wake-up. An interrupt is logged and the wait
            // resumes, so the thread stays until a callback runs.
            while (isAutoLogin) {
                try {
                    LOCK.wait();
                } catch (InterruptedException e) {
                    MLog.w("Network", "", e);
                }
            }
        }
    }

    private void waitAutoLogin() {
        long timeMillis = System.currentTimeMillis();
        MLog.p("Network", "waitAutoLogin");
        // Polls every 100 ms and leaves after 6000 ms even if the login is still running. If no
        // login is running, it leaves at once.
        while (true) {
            if (System.currentTimeMillis() - timeMillis < 6000L && isAutoLogin) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    MLog.w("Network", "", e);
                }
            } else {
                break;
            }
        }
        MLog.p("Network", "waitAutoLogin, continue");
    }

    private  boolean isResponseCookieExpired(Headers headers) {
        if (headers != null) {
            String status = headers.get("magRequestStatus");
            // A missing header gives null, which never equals "1000".
            return String.valueOf(1000).equals(status);
        }
        return false;
    }

    private void autoLogin(String serverId, LoginCallback callback) {
        MLog.p("Login", "Login.autoLogin startTime:" + DateUtils.getCurrentTime());
        Login login = StorageManager.getInstance().getLogin(serverId);
        if (login == null) {
            // With no stored login for the group, onFailure runs right here on the calling thread,
            // which clears isAutoLogin before the wait in autoLogin begins.
            callback.onFailure(11002, "You have not login.Please login!");
        } else {
            login.setGroup(serverId).login(callback);
        }
    }
}

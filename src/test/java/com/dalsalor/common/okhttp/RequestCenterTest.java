/*
 * Checks that a request to a stopped server ends in onFailure, with an Exception, on the main
 * thread. The server is stopped first, so the call has nothing to reach. The listener records the
 * reason and the thread, and the test waits until a callback has set reason before it asserts.
 */
package com.dalsalor.common.okhttp;

import android.os.Looper;

import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.okhttp.request.RequestParams;
import com.dalsalor.guardian.Host;
import com.dalsalor.integration.ShopTestBase;
import com.dalsalor.integration.mvp.ui.entity.BaseEntity;

import org.junit.Test;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RequestCenterTest extends ShopTestBase {

    @Test
    public void aFailedRequestReachesOnFailureOnTheMainThread() {
        server.stop();
        final Object[] reason = {null};
        final Thread[] thread = {null};
        RequestCenter.getUserScore("https://app.example/index/integralmall/getAppuserScore", new RequestParams(),
                new DisposeDataListener<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity responseObj) {
                        // A non-null marker, so a reply that wrongly succeeds also ends the wait
                        // and then fails the instanceof check.
                        reason[0] = "answered";
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        reason[0] = reasonObj;
                        thread[0] = Thread.currentThread();
                    }
                }, BaseEntity.class);
        Host.waitFor(() -> reason[0] != null);
        assertTrue(reason[0] instanceof Exception);
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
    }
}

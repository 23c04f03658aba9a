/*
 * Runs one server request per call off the UI thread and reports the outcome back on the UI
 * thread. requestData checks connectivity, then starts a GetDataTask whose background step hands
 * the bean to the shared BusinessHandler. onPostExecute turns that outcome into an
 * ICallBack.updateUI call carrying the response, the bean's business code and a success flag.
 * Activity launches go through the same singleton.
 */
package com.example.fastlegend.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.example.fastlegend.base.BaseBean;
import com.example.fastlegend.base.RequestBean;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.interfaces.AsyncTaskInterface;
import com.example.fastlegend.interfaces.ICallBack;

public class AsyncTaskUtil implements
        AsyncTaskInterface {
    public static AsyncTaskUtil mInstance = null;
    private GetDataTask mGetDataTask = null;
    private BusinessHandler businessHandler = null;
    /**
     * Used only for the connectivity check and the offline notice in requestData.
     */
    private Context mContext;
    private Intent intent;



    public AsyncTaskUtil(Context context) {
        mContext = context;
        businessHandler = BusinessHandler.getInstance();
    }
    //全局只使用同一个对象，第一次调用时传入的context会被保存。
    public static AsyncTaskUtil getInstance(Context context) {
        if (mInstance == null) {
            //双重检查，避免多线程同时创建多个实例
            synchronized (AsyncTaskUtil.class) {
                if (mInstance == null) {
                    mInstance = new AsyncTaskUtil(context);
                }
            }
        }
        return mInstance;
    }


    //请求获取数据UItoserver
    @Override
    public void requestData(RequestBean bean, ICallBack call) {
        if (AppUtils.isNetworkConnected(mContext)) {
            mGetDataTask = new GetDataTask(bean, call);
            mGetDataTask.execute(bean);
        } else {
            // When offline, no task starts and the callback is never called, so a screen waiting
            // on updateUI receives nothing.
            AppUtils.showInfo(mContext, "请连接网络");
        }
    }

    @Override
    public void startActivity(Context context, Class<?> activityClass, BaseBean bean,
                              Bundle bundle) {
    }


    //点击跳转到下一个界面的方法，从context到activityClass
    @Override
    public void startActivity(Context context, Class<?> activityClass) {
        intent = new Intent(context, activityClass);
        context.startActivity(intent);
    }


    //获取数据的异步任务，
    //requestBean,iCallBack在创建时传入。
    public class GetDataTask extends AsyncTask<RequestBean, Integer, Integer> {

        private ResponseBean responseBean = null;
        private RequestBean requestBean = null;
        private int bussinessCode = 0;
        private ICallBack iCallBack = null;

        public GetDataTask(RequestBean bean, ICallBack call) {
            iCallBack = call;
            requestBean = bean;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (requestBean != null) {
                // Read on the UI thread before the background step runs. A null bean leaves the
                // code at 0.
                bussinessCode = requestBean.getBusinessCode();
            }
        }

        @Override
        protected Integer doInBackground(RequestBean... bean) {

            int result = 0;
            // bean[0] is the object passed to execute, which requestData makes the same one given
            // to the constructor.
            responseBean = businessHandler.getInterfaceData(bean[0]);

            if (responseBean == null) {
                result = 1000;
                // 往服务端传递了空对象，或者与服务端通讯过程出现了问题
            } else if (responseBean.getSuccess()) {

                result = 1;
                // 响应成功
            } else {
                result = 0;
                // 响应返回但未成功
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Example: a response whose getSuccess() is false gives 0 and reaches updateUI with
            // that response, its code and false. A null response gives 1000 and updateUI(null,
            // code, false).
            switch (result) {
                case 1000:
                    if (iCallBack != null) {
                        iCallBack.updateUI(null, bussinessCode, false);
                    }
                    break;
                case 1:
                case 0:
                case 2:
                    if (iCallBack != null) {
                        // isSuccess is true only for a successful response.
                        iCallBack.updateUI(responseBean, bussinessCode, result == 1);
                    }
                    break;

                default:
                    if (iCallBack != null) {
                        iCallBack.updateUI(null, bussinessCode, false);
                    }
                    break;
            }
        }
    }

}

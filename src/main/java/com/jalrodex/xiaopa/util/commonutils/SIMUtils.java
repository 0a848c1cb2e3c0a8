/*
 * Lazily creates one shared instance that holds a TelephonyManager and answers SIM questions from
 * it. It reports whether a SIM is ready, the line number, and a carrier label chosen from the
 * SIM's operator code.
 */
package com.jalrodex.xiaopa.util.commonutils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.jalrodex.common.util.XMToast;

/**
 * SIM工具类，检查SIM状态，SIM卡中可读取到的信息
 */
public class SIMUtils {
    private static SIMUtils Instance;
    private static TelephonyManager tm;

    private SIMUtils() {
    }

    /**
     * The context is used only on the first call, to fetch the TelephonyManager; contexts passed
     * in later calls are ignored.
     */
    public static SIMUtils getInstance(Context context) {
        if (Instance == null) {
            Instance = new SIMUtils();
            tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
        }
        return Instance;
    }

    /**
     * 检测是否存在SIM卡
     *
     * @return true 存在
     */
    public boolean isSimCardExist() {
        boolean result = false;
        try {
            // Only SIM_STATE_READY counts as present. Absent, locked or unknown states give false,
            // and so does any exception from the manager.
            result = TelephonyManager.SIM_STATE_READY == tm.getSimState();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取电话号码
     *
     * @return 当前手机号
     */
    public String getPhoneNumber() {
        String result = null;
        // 判断SIM卡是否存在
        if (isSimCardExist()) {
            result = tm.getLine1Number();
        } else {
            Toast toast = XMToast.makeText("请检查您的SIM卡!", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
        return result;
    }

    /**
     * 获取运营商：中国移动、联通、电信
     *
     * @return 当前手机运营商
     */
    public String getOperatorName() {
        String operatorStr = null;
        // 判断SIM卡是否存在
        if (isSimCardExist()) {
            // getSimOperator gives the operator code as a string. Three codes map to the first
            // label and one code each to the other two; any other code leaves the result null.
            String operator = tm.getSimOperator();
            if (operator.equals("46000") || operator.equals("46002")
                    || operator.equals("46007")) {
                // 中国移动
                operatorStr = "中国移动";
            } else if (operator.equals("46001")) {
                // 中国联通
                operatorStr = "中国联通";
            } else if (operator.equals("46003")) {
                // 中国电信
                operatorStr = "中国电信";
            }
        }
        return operatorStr;
    }
}

/*
 * Turns failures of API calls into toast text. Two kinds of code are handled: negative integer
 * result codes from a failed ApiEvent's result, mapped by getAppErrorMessage, and string error
 * codes in a ResponseBase body, which extractErrorPrefix trims and getErrorMessage maps by
 * category keyword and exact value. showResultError and showResultErrorIgnoringSys walk an
 * ApiEvent from missing, through a failed event, to a failed body, and pick the matching mapping,
 * falling back to the caller's default string resource. showVoipError and handleSysParamError
 * handle narrower cases, and all output goes through ToastUtil.
 */
package unnamed;

import android.content.Context;

import com.tonell.xsy.yezhu.R;

public class ErrorMessageUtil {

    /**
     * Maps a result code to a string resource and resolves it to text. Codes -12 to -8 and -5 to
     * -1 have entries, but -2 keeps defResId, and so do -7, -6 and any code outside the list. For
     * example, -3 gives the time-out message while -6 gives the caller's default.
     */
    private static String getAppErrorMessage(int errorCode, int defResId) {
        int resourceId = defResId;
        switch (errorCode) {
            case -12:
                resourceId = R.string.general_error_param_error;
                break;
            case -11:
                resourceId = R.string.general_error_database_not_data;
                break;
            case -10:
                resourceId  = R.string.general_error_down;
                break;
            case -9:
                resourceId = R.string.general_error_connect;
                break;
            case -8:
                resourceId = R.string.general_error_no_network;
                break;
            case -5:
                resourceId = R.string.general_error_process;
                break;
            case -4:
                resourceId = R.string.general_error_analysis;
                break;
            case -3:
                resourceId = R.string.general_error_time_out;
                break;
            // -2 resolves to the caller's default, exactly as an unlisted code does.
            case -2:
                resourceId = defResId;
                break;
            case -1:
                resourceId = R.string.general_error_none;
                break;
            default:
                break;
        }
        // Resolved to text here because callers hand the result to ToastUtil.showText, not to the
        // resource-id path.
        return "" + ResourceStringUtil.getString(resourceId);
    }

    /**
     * Codes -110 to -121 get specific messages; any other code uses defResId. The toast is
     * always shown.
     */
    public static void showVoipError(Context context, int errorCode, int defResId) {
        int resourceId = defResId;
        switch (errorCode) {
            case -121:
                resourceId = R.string.monitor_error_voip_login_error;
                break;
            case -120:
                resourceId = R.string.monitor_error_voip_not_connected;
                break;
            case -119:
                resourceId = R.string.monitor_error_voip_not_idle;
                break;
            case -118:
                resourceId = R.string.monitor_error_voip_not_online;
                break;
            case -117:
                resourceId = R.string.monitor_error_voip_not_account;
                break;
            case -116:
                resourceId = R.string.monitor_error_voip_hand_up_error;
                break;
            case -115:
                resourceId = R.string.monitor_error_voip_is_not_connneced;
                break;
            case -114:
                resourceId = R.string.monitor_error_voip_info_is_not_voip;
                break;
            case -113:
                resourceId = R.string.monitor_error_voip_not_call;
                break;
            case -112:
                resourceId = R.string.monitor_error_voip_info_is_null;
                break;
            case -111:
                resourceId = R.string.monitor_error_voip_init_error;
                break;
            case -110:
                resourceId = R.string.monitor_error_voip_not_init;
                break;
            default:
                break;
        }
        // Whether default or specific, the chosen id goes to ToastUtil as a resource id, so
        // defResId must be a valid string resource.
        ToastUtil.showResId(context, resourceId);
    }

    /**
     * For example, "WS_SYS_2.x" gives "WS_SYS_2", and a "WS" or "GS" code with no '.' is returned
     * whole. Null, empty or other input gives null.
     */
    public static String extractErrorPrefix(String errorCode) {
        String errorPrefix = null;
        if (!StringUtils.isEmpty(errorCode) && (errorCode.startsWith("WS") || errorCode.startsWith("GS"))) {
            // split takes a regular expression, so the dot is escaped. The first piece is
            // everything before the first '.', or the whole code when there is no '.'.
            String[] errorCodes = errorCode.split("\\.");
            if (errorCodes.length > 0) {
                errorPrefix = errorCodes[0];
            }
        }
        return errorPrefix;
    }

    // Matches only the part of a "WS..." or "GS..." code before the first '.'; returns null for codes that show nothing.
    public static String getErrorMessage(String prefixCode, int defResId,
            boolean ignoreSysError) {
        // Starts from the caller's default, so a WS or GS code that matches no branch below, such
        // as an unlisted WS_AUTH code, shows defResId.
        String errorMessage = ResourceStringUtil.getString(defResId);
        // Only the prefix is matched, so "WS_SYS_2.detail" and "WS_SYS_2" give the same message.
        // The category tests below run in the order SYS, AUTH, MALL, DEVICE, ESTATE, PRIVATE,
        // WALL, and the first keyword found anywhere in the prefix picks the group. Only a prefix
        // containing none of these keywords can reach the WS_VERSION_11023 check.
        String errorPrefix = extractErrorPrefix(prefixCode);
        // suffix is appended to each returned message; being empty, it leaves the resolved text as
        // is.
        String suffix = "";
        // Null, empty and other codes all land here, because extractErrorPrefix returns null for
        // them.
        if (StringUtils.isEmpty(errorPrefix)) {
            errorMessage = ResourceStringUtil.getString(R.string.general_error_result_null) + suffix;
        } else if (!errorPrefix.startsWith("WS") && !errorPrefix.startsWith("GS")) {
            errorMessage = ResourceStringUtil.getString(R.string.general_error_result) + suffix;
        } else if (errorPrefix.contains("SYS")) {
            // With ignoreSysError, every SYS code shows the default message instead of its
            // specific one; without it, an unlisted SYS code such as WS_SYS_7 still keeps the
            // default.
            if (ignoreSysError) {
                errorMessage = ResourceStringUtil.getString(defResId);
            } else if (errorPrefix.equals("WS_SYS_1")) {
                errorMessage = ResourceStringUtil.getString(R.string.general_error_system);
            } else if (errorPrefix.equals("WS_SYS_2")) {
                errorMessage = ResourceStringUtil.getString(R.string.general_error_params);
            } else if (errorPrefix.equals("WS_SYS_3")) {
                errorMessage = ResourceStringUtil.getString(R.string.general_error_micro_server);
            } else if (errorPrefix.equals("WS_SYS_4")) {
                errorMessage = ResourceStringUtil.getString(R.string.general_error_micro_server_not_found);
            } else if (errorPrefix.equals("WS_SYS_5")) {
                errorMessage = ResourceStringUtil.getString(R.string.general_error_export_info);
            } else if (errorPrefix.equals("WS_SYS_6")) {
                errorMessage = ResourceStringUtil.getString(R.string.general_error_server);
            } else if (errorPrefix.equals("WS_SYS_13")) {
                // These three SYS codes use literal message text rather than string resources, so
                // their text is fixed and does not come from the resource files.
                errorMessage = "该功能暂时不支持";
            } else if (errorPrefix.equals("WS_SYS_14")) {
                errorMessage = "数据已经存在";
            } else if (errorPrefix.equals("WS_SYS_15")) {
                errorMessage = "数据不存在";
            }
        } else if (errorPrefix.contains("AUTH")) {
            // AUTH codes map to login and verification messages; an AUTH code not listed here
            // keeps the default.
            if (errorPrefix.equals("WS_AUTH_1003")) {
                errorMessage = ResourceStringUtil.getString(R.string.loginAct_pwd_error);
            } else if (errorPrefix.equals("WS_AUTH_1002")) {
                errorMessage = ResourceStringUtil.getString(R.string.loginAct_request_failed);
            } else if (errorPrefix.equals("WS_AUTH_1005")) {
                errorMessage = ResourceStringUtil.getString(R.string.msgVerifyAct_failed_account_exit);
            } else if (errorPrefix.equals("WS_AUTH_1007")) {
                errorMessage = ResourceStringUtil.getString(R.string.msgVerifyAct_failed_aacount_not_exit);
            } else if (errorPrefix.equals("WS_AUTH_1008")) {
                errorMessage = ResourceStringUtil.getString(R.string.msgVerify_failed);
            } else if (errorPrefix.equals("WS_AUTH_1006")) {
                errorMessage = ResourceStringUtil.getString(R.string.msgVerifyAct_past_due);
            } else if (errorPrefix.equals("WS_AUTH_1012")) {
                errorMessage = ResourceStringUtil.getString(R.string.msgVerifyAct_not_find_custom_account_info);
            }
        } else if (errorPrefix.contains("MALL")) {
            // MALL codes come with both WS and GS prefixes, and each is compared as a whole
            // prefix, so a WS code only matches its WS entry and a GS code only its GS entry.
            if (errorPrefix.equals("WS_MALL_4001")) {
                errorMessage = ResourceStringUtil.getString(R.string.mall_error_goods_type_not_found);
            } else if (errorPrefix.equals("WS_MALL_4015")) {
                errorMessage = ResourceStringUtil.getString(R.string.mall_error_store_not_opened);
            } else if (errorPrefix.equals("WS_MALL_4021")) {
                errorMessage = ResourceStringUtil.getString(R.string.mall_error_goods_not_found);
            } else if (errorPrefix.equals("WS_MALL_4022")) {
                errorMessage = ResourceStringUtil.getString(R.string.mall_error_goods_is_banned);
            } else if (errorPrefix.equals("WS_MALL_4023")) {
                errorMessage = ResourceStringUtil.getString(R.string.mall_error_goods_is_pull_off);
            } else if (errorPrefix.equals("GS_MALL_4041")) {
                errorMessage = ResourceStringUtil.getString(R.string.mall_error_not_address);
            } else if (errorPrefix.equals("GS_MALL_4042")) {
                errorMessage = ResourceStringUtil.getString(R.string.mall_error_address_not_found);
            } else if (errorPrefix.equals("WS_MALL_4032")) {
                errorMessage = ResourceStringUtil.getString(R.string.mall_error_order_is_cancel);
            } else if (errorPrefix.equals("WS_MALL_4033")) {
                errorMessage = ResourceStringUtil.getString(R.string.mall_error_order_is_shipped);
            } else if (errorPrefix.equals("WS_MALL_4034")) {
                errorMessage = ResourceStringUtil.getString(R.string.mall_error_order_is_finish);
            } else if (errorPrefix.equals("WS_MALL_4031")) {
                errorMessage = ResourceStringUtil.getString(R.string.mall_error_good_empty);
            } else if (errorPrefix.equals("GS_MALL_4036")) {
                errorMessage = ResourceStringUtil.getString(R.string.mall_error_order_evaluate_no_in_none);
            } else if (errorPrefix.equals("GS_MALL_4037")) {
                errorMessage = ResourceStringUtil.getString(R.string.mall_error_order_delivery_error);
            } else if (errorPrefix.equals("GS_MALL_4046")) {
                errorMessage = ResourceStringUtil.getString(R.string.mall_error_order_state_not_unfilled);
            } else if (errorPrefix.equals("GS_MALL_4051") || errorPrefix.equals("WS_MALL_4051")) {
                errorMessage = ResourceStringUtil.getString(R.string.mall_error_refund_order_state_error);
            } else if (errorPrefix.equals("GS_MALL_4052")) {
                errorMessage = ResourceStringUtil.getString(R.string.mall_error_refund_order_exit);
            } else if (errorPrefix.equals("GS_MALL_4053")) {
                errorMessage = ResourceStringUtil.getString(R.string.mall_error_refund_no_found);
            } else if(errorPrefix.equals("WS_MALL_4000")){
                errorMessage = ResourceStringUtil.getString(R.string.mall_error_vendor_login_failed);
            }
        } else if (errorPrefix.contains("DEVICE")) {
            if (errorPrefix.equals("WS_DEVICE_6001")) {
                errorMessage = ResourceStringUtil.getString(R.string.general_error_not_fond_apartment);
            } else if (errorPrefix.equals("WS_DEVICE_6003")) {
                errorMessage = ResourceStringUtil.getString(R.string.general_error_not_fond_alarm_device);
            } else if (errorPrefix.equals("WS_DEVICE_6002")) {
                errorMessage = ResourceStringUtil.getString(R.string.alarmSettingSet_error_no_permission);
            } else if (errorPrefix.equals("WS_DEVICE_6011")) {
                errorMessage = ResourceStringUtil.getString(R.string.alarmSettingSet_error_no_suppor);
            } else if (errorPrefix.equals("WS_DEVICE_6021")) {
                errorMessage = ResourceStringUtil.getString(R.string.alarmSettingSet_error_deploy);
            } else if (errorPrefix.equals("WS_DEVICE_6022")) {
                errorMessage = ResourceStringUtil.getString(R.string.alarmSettingSet_error_alarm);
            } else if (errorPrefix.equals("WS_DEVICE_6023")) {
                errorMessage = ResourceStringUtil.getString(R.string.alarmSettingSet_error_no_found);
            } else if (errorPrefix.equals("WS_DEVICE_6024")) {
                errorMessage = ResourceStringUtil.getString(R.string.alarmSettingSet_error_password);
            } else if (errorPrefix.equals("WS_DEVICE_6013")) {
                errorMessage = ResourceStringUtil.getString(R.string.house_full_error);
            }
        } else if (errorPrefix.contains("ESTATE")) {
            // The ESTATE checks are separate if statements, but each compares against a different
            // exact code, so at most one of them assigns a message.
            if (errorPrefix.equals("WS_ESTATE_2061")) {
                errorMessage = ResourceStringUtil.getString(R.string.estate_not_found_error);
            }
            if (errorPrefix.equals("WS_ESTATE_2063")) {
                errorMessage = "业主房间不匹配，请重新切换房间";
            }
            if (errorPrefix.equals("WS_ESTATE_2121")) {
                errorMessage = "该社区未绑定商户信息";
            } else if (errorPrefix.equals("WS_ESTATE_2052")) {
                errorMessage = ResourceStringUtil.getString(R.string.estate_processhain_not_found_error);
            }
        } else if (errorPrefix.contains("PRIVATE")) {
            // These codes yield null, and showResultError and showResultErrorIgnoringSys then show no toast at all.
            if (errorPrefix.equals("WS_PRIVATE_0005")) {
                errorMessage = null;
            } else if (errorPrefix.equals("WS_PRIVATE_0006")) {
                errorMessage = null;
            } else if (errorPrefix.equals("WS_PRIVATE_0007")) {
                errorMessage = null;
            } else if (errorPrefix.equals("WS_PRIVATE_0062")) {
                errorMessage = ResourceStringUtil.getString(R.string.img_verify_code_null);
            } else if (errorPrefix.equals("WS_PRIVATE_0061")) {
                errorMessage = ResourceStringUtil.getString(R.string.img_verify_code_error);
            }
        } else if (errorPrefix.contains("WALL")) {
            if (errorPrefix.equals("WS_WALL_7001")) {
                // WALL codes map to photo-wall messages; the keyword test runs only after MALL,
                // and "WALL" does not contain "MALL", so these codes reach this group.
                errorMessage = ResourceStringUtil.getString(R.string.photoSquareAct_show_photos_null);
            } else if (errorPrefix.equals("WS_WALL_7002")) {
                errorMessage = ResourceStringUtil.getString(R.string.photoSquareAct_wall_not_found);
            } else if (errorPrefix.equals("WS_WALL_7003")) {
                errorMessage = ResourceStringUtil.getString(R.string.photoSquareAct_wall_user_no_found);
            } else if (errorPrefix.equals("WS_WALL_7004")) {
                errorMessage = ResourceStringUtil.getString(R.string.photoSquareAct_sticker_no_found);
            } else if (errorPrefix.equals("WS_WALL_7005")) {
                errorMessage = ResourceStringUtil.getString(R.string.photoSquareAct_approve_exist);
            }
        } else if (errorPrefix.equals("WS_VERSION_11023")) {
            // Reached only for a prefix containing none of the category keywords tested above.
            errorMessage = ResourceStringUtil.getString(R.string.settingAct_check_apk_version_not_update);
        }
        // A null from the PRIVATE branch passes through unchanged; any other message gets the
        // suffix.
        return errorMessage == null ? null : errorMessage + suffix;
    }

    /**
     * The checks run in order. A missing event shows the default. A failed event maps its result
     * code through getAppErrorMessage. A missing or non-ResponseBase body shows the default. A
     * body reporting failure maps its error code through getErrorMessage, with SYS messages kept.
     * A successful body falls through and shows nothing.
     */
    public static void showResultError(Context context, ApiEvent apiEvent, int defResId) {
        if (apiEvent == null) {
            ToastUtil.showResId(context, defResId);
            return;
        }
        // getResult is read only after isSuccess is false, so a failed event must carry a result.
        if (!apiEvent.isSuccess()) {
            ToastUtil.showText(context,
                    getAppErrorMessage(apiEvent.getResult().getResultCode(), defResId));
            return;
        }
        // Bodies not of type ResponseBase carry no error code to map, so only the default can be
        // shown.
        if (apiEvent.response() == null || !(apiEvent.response() instanceof ResponseBase)) {
            ToastUtil.showResId(context, defResId);
            return;
        }
        if (!((ResponseBase) apiEvent.response()).isSuccess()) {
            String errorMessage = getErrorMessage(((ResponseBase) apiEvent.response()).getErrorCode(), defResId, false);
            // A null message comes from a code that is set to show nothing, so no toast appears
            // for it.
            if (null != errorMessage) ToastUtil.showText(context, errorMessage);
            return;
        }
    }

    /**
     * Shows defResId and returns true when the body's error code contains WS_SYS_2 anywhere, so a
     * code with a detail suffix such as "WS_SYS_2.x" also matches; otherwise it shows nothing and
     * returns false. apiEvent must be non-null, and a present body must be a ResponseBase, because
     * it is cast without a type test.
     */
    public static boolean handleSysParamError(Context context, ApiEvent apiEvent, int defResId) {
        boolean showError = false;
        if (apiEvent.response() != null && !StringUtils.isEmpty(((ResponseBase) apiEvent.response()).getErrorCode())
                && ((ResponseBase) apiEvent.response()).getErrorCode().contains("WS_SYS_2")) {
            ToastUtil.showResId(context, defResId);
            showError = true;
        }
        return showError;
    }

    /**
     * Follows the same flow as showResultError, except that server SYS codes show defResId instead
     * of their specific messages.
     */
    public static void showResultErrorIgnoringSys(Context context, ApiEvent apiEvent, int defResId) {
        if (apiEvent == null) {
            ToastUtil.showResId(context, defResId);
            return;
        }
        if (!apiEvent.isSuccess()) {
            ToastUtil.showText(context,
                    getAppErrorMessage(apiEvent.getResult().getResultCode(), defResId));
            return;
        }
        if (apiEvent.response() == null || !(apiEvent.response() instanceof ResponseBase)) {
            ToastUtil.showResId(context, defResId);
            return;
        }
        if (!((ResponseBase) apiEvent.response()).isSuccess()) {
            // Passing true here is what sends SYS codes to the default message; every other
            // category maps as in showResultError.
            String errorMessage = getErrorMessage(((ResponseBase) apiEvent.response()).getErrorCode(), defResId, true);
            if (null != errorMessage) ToastUtil.showText(context, errorMessage);
            return;
        }
    }

}

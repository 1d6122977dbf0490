/*
 * Turns an integer code, either a small local request code or an HTTP status, into a Chinese
 * message for the user. One static switch holds the whole table, and many codes share the same
 * generic "server took a little break" text. Any code without its own case, such as 0, a negative
 * value or 418, falls to the default unknown-error text. The method keeps no state, and every
 * branch assigns a literal, so the result is never null.
 */
package com.evdetec.vidio.net;

/**
 * 描述: http错误描述助手
 */
public class HttpErrorCodeParseHelps {
    /**
     * Pure lookup with no side effects. For example, 404 and 500 both return the generic server
     * text, while 401 returns the authentication-required description.
     */
    public static String getMessageByStatusCode(int errorCode) {
        String message;
        // A case does not check whether its code is local or HTTP. The caller has to pass the
        // right kind of code, because 1 to 17 and 200 to 505 never overlap.
        switch (errorCode) {
            // 本地请求错误码
            case 1:
                // Local codes 1 and 2 are the only ones that give the weak-network text. Codes 3
                // and 4 give the generic server text instead.
                message = "网络不给力呀～";
                break;
            case 2:
                message = "网络不给力呀～";
                break;
            case 3:
                message = "服务器开了个小差～";
                break;
            case 4:
                message = "服务器开了个小差～";
                break;
            // This code gives the same unknown-error text as the default branch, so a caller
            // cannot tell the two apart from the message.
            case 5:
                message = "未知错误";
                break;
            case 6:
                message = "用户取消了请求";
                break;
            case 7:
                message = "服务器开了个小差～";
                break;
            case 8:
                message = "服务器开了个小差～";
                break;
            case 9:
                message = "服务器开了个小差～";
                break;
            case 10:
                message = "服务器开了个小差～";
                break;
            case 11:
                message = "服务器开了个小差～";
                break;
            case 12:
                message = "服务器开了个小差～";
                break;
            case 13:
                message = "服务器开了个小差～";
                break;
            // Codes 14, 15 and 16 have their own texts about the file already existing, the upload
            // file missing and an SSL error.
            case 14:
                message = "文件已存在";
                break;
            case 15:
                message = "需要上传的文件不存在";
                break;
            case 16:
                message = "SSL错误";
                break;
            case 17:
                message = "服务器开了个小差～";
                break;
            // Codes 200 to 203 return a description of the status. Codes 204 to 206 fall back to
            // the generic server text.
            case 200:
                message = "(成功)服务器已成功处理了请求";
                break;
            case 201:
                message = "(已创建)请求成功并且服务器创建了新的资源";
                break;
            case 202:
                message = "(已接受)服务器已接受请求，但尚未处理";
                break;
            case 203:
                message = "(非授权信息)服务器已成功处理了请求，但返回的信息可能来自另一来源";
                break;
            case 204:
                message = "服务器开了个小差～";
                break;
            case 205:
                message = "服务器开了个小差～";
                break;
            case 206:
                message = "服务器开了个小差～";
                break;
            // In the 3xx range, every code returns a description except 301, which gives the
            // generic text.
            case 300:
                message = "(多种选择)针对请求，服务器可执行多种操作";
                break;
            case 301:
                message = "服务器开了个小差～";
                break;
            case 302:
                message = "(临时移动)服务器目前从不同位置的网页响应请求，但请求者应继续使用原有位置来响应以后的请求";
                break;
            case 303:
                message = "(查看其他位置)请求者应当对不同的位置使用单独的 GET 请求来检索响应时，服务器返回此代码";
                break;
            case 304:
                message = "(未修改)自从上次请求后，请求的网页未修改过";
                break;
            case 305:
                message = "(使用代理)请求者只能使用代理访问请求的网页";
                break;
            case 306:
                message = "(未使用)";
                break;
            case 307:
                message = "(临时重定向)服务器目前从不同位置的网页响应请求，但请求者应继续使用原有位置来响应以后的请求";
                break;
            // Only 400, 401 and 402 describe themselves. Codes 403 to 417 all share the generic
            // server text.
            case 400:
                message = "(错误请求)服务器不理解请求的语法";
                break;
            case 401:
                message = "(未授权)请求要求身份验证";
                break;
            case 402:
                message = "需要付款,表示计费系统已有效";
                break;
            case 403:
                message = "服务器开了个小差～";
                break;
            case 404:
                message = "服务器开了个小差～";
                break;
            case 405:
                message = "服务器开了个小差～";
                break;
            case 406:
                message = "服务器开了个小差～";
                break;
            case 407:
                message = "服务器开了个小差～";
                break;
            case 408:
                message = "服务器开了个小差～";
                break;
            case 409:
                message = "服务器开了个小差～";
                break;
            case 410:
                message = "服务器开了个小差～";
                break;
            case 411:
                message = "服务器开了个小差～";
                break;
            case 412:
                message = "服务器开了个小差～";
                break;
            case 413:
                message = "服务器开了个小差～";
                break;
            case 414:
                message = "服务器开了个小差～";
                break;
            case 415:
                message = "服务器开了个小差～";
                break;
            case 416:
                message = "服务器开了个小差～";
                break;
            case 417:
                message = "服务器开了个小差～";
                break;
            // Every code from 500 to 505 gives the same generic text, so these messages do not
            // tell server failures apart.
            case 500:
                message = "服务器开了个小差～";
                break;
            case 501:
                message = "服务器开了个小差～";
                break;
            case 502:
                message = "服务器开了个小差～";
                break;
            case 503:
                message = "服务器开了个小差～";
                break;
            case 504:
                message = "服务器开了个小差～";
                break;
            case 505:
                message = "服务器开了个小差～";
                break;

            // Catches every unlisted code, including 418 to 499, 506 and above, and the 449 and
            // 450 codes declared elsewhere in this package.
            default:
                message = "未知错误";
                break;
        }

        return message;

    }

}

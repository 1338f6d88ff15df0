/*
 * Turns a parsed JSON response into a ResultSupport. Each builder first calls checkResult, which
 * rejects a null response or one without a "result" key. It then copies the int "result" and the
 * optional "msg" (default "") into the support. ResultDataBuilder and ResultListDataBuilder also
 * read "data" as an object or an array and hand it, with msg and result, to the subclass's
 * buildModel, whose map becomes the model. JSON type errors along this path surface as ParseError,
 * while NoDataResultBuilder sets only result and msg. optString is a standalone lookup helper.
 */
package com.minonix.basic.net;

import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.error.NetError;
import com.minonix.basic.error.ParseError;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按照文档上的数据格式builder result的数据
 */
public class DataBuilder {
    /**
     * Both checks run before any field is read, so the builders below can call getInt on "result"
     * without testing for it again.
     */
    public static void checkResult(JSONObject json) throws NetError {
        if (json == null) {
            throw new ParseError("response json is null");
        }

        if (!json.has("result")) {
            throw new ParseError("no status in response");
        }
    }

    public static abstract class ResultDataBuilder extends HttpRequest.ResultBuilder<JSONObject> {

        @Override
        public ResultSupport buildResult(JSONObject response) throws NetError {
            //check response result
            checkResult(response);

            ResultSupport support = new ResultSupport();
            try {
                // getInt throws JSONException when "result" cannot be read as an int, and the
                // catch below turns that into a ParseError.
                int result = response.getInt("result");

                JSONObject dataJson = null;
                String msg = "";
                if (response.has("data")) {
                    // If "data" is present but not an object, getJSONObject throws and the whole
                    // build fails; if it is absent, buildModel receives null and must cope with
                    // it.
                    dataJson = response.getJSONObject("data");
                }
                if (response.has("msg")) {
                    msg = response.getString("msg");
                }

                support.setMsg(msg);
                support.setResult(result);

                //build data
                Map<String, Object> dataMapper = buildModel(msg, result, dataJson);
                support.setModel(dataMapper);
                return support;

            } catch (JSONException e) {
                throw new ParseError(e);
            }

        }

        /**
         * build the data key-value
         * @param msg 返回结果中的msg
         * @param result 返回结果中的resultcode
         * @param data 返回到result中的数据
         * @return 数据key-value
         * @throws JSONException
         */
        protected abstract Map<String, Object> buildModel(
                String msg, int result, Object data) throws JSONException;
    }

    /**
     * data下的数据是一个数组
     */
    public static abstract class ResultListDataBuilder extends HttpRequest.ResultBuilder<JSONObject> {

        @Override
        public ResultSupport buildResult(JSONObject response) throws NetError {
            //check status
            checkResult(response);

            ResultSupport support = new ResultSupport();
            try {
                int result = response.getInt("result");

                JSONArray dataJsonArray = null;
                String msg = "";
                if (response.has("data")) {
                    // Mirrors the object builder, except "data" must be an array; a missing key
                    // passes null to buildModel.
                    dataJsonArray = response.getJSONArray("data");
                }
                if (response.has("msg")) {
                    msg = response.getString("msg");
                }

                support.setMsg(msg);
                support.setResult(result);

                Map<String, Object> model = buildModel(msg, result, dataJsonArray);
                support.setModel(model);

                return support;

            } catch (JSONException e) {
                throw new ParseError(e);
            }

        }

        /**
         * @param msg the msg of result
         * @param result the result code
         * @param data the {@code  JSONArray} include array data
         * @throws JSONException
         */
        protected abstract Map<String, Object> buildModel(
                String msg, int result, Object data) throws JSONException;
    }

    /**
     * 只有操作结果的builder
     */
    public static class NoDataResultBuilder extends HttpRequest.ResultBuilder<JSONObject> {

        @Override
        public ResultSupport buildResult(JSONObject response) throws NetError {
            checkResult(response);

            ResultSupport support = new ResultSupport();
            // Unlike the other builders, a "result" that cannot be read as an int is swallowed,
            // and the support comes back with neither result nor msg set, because the msg line is
            // skipped too.
            try {
                int result = response.getInt("result");
                support.setResult(result);
                support.setMsg(response.optString("msg"));
            } catch (JSONException e) {
                //ignore
            }
            return support;
        }
    }

    /**
     * Returns the value of the first key in keys that json contains, or "" when json is null or no
     * key is present. For {"title":"x"} with keys ("name","title"), "name" is skipped and "x" is
     * returned.
     */
    public static String optString(JSONObject json, String... keys){
        if(json !=null){
            for(String key :keys){
                if(json.has(key)){
                    return json.optString(key,"");
                }
            }
        }
        return "";
    }
}

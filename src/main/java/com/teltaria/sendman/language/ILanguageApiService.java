package com.teltaria.sendman.language;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ILanguageApiService {

    /**
     * Interface fields are implicitly public static final. This value is sent as "from" on every
     * language request.
     */
    String mfrom = "deliver";

    /**
     * 上报词语
     *
     * @param keywords key
     * @param from     from
     */
    @FormUrlEncoded
    @POST("/appapi.php?c=Lang&a=report")
    Call<ResponseBody> report(@Field("keywords") String keywords,
                              @Field("from") String from
    );

    /**
     * 获取后台配置语言包
     *
     * @param appLanguage app语言
     * @param lang        语言
     * @param nowLang     语言
     * @param from        from
     */
    @FormUrlEncoded
    @POST("/appapi.php?c=Lang&a=get")
    Call<ResponseBody> getLanguagePackage(
            @Field("app_language") String appLanguage,
            @Field("lang") String lang, @Field("now_lang") String nowLang,
            @Field("from") String from);

}

/*
 * Keeps the app's language choice and a translation table, and turns source-language strings into
 * the chosen language. The chosen tag, a first-run flag and an on/off switch for language
 * selection are stored in MMKV; the offered languages and the downloaded table are static fields.
 * getLanguageTag and getLanguageConfig decide the active language. getLanguagePackage downloads
 * that language's table and announces it on LiveDataBus. The transformLanguage overloads look
 * strings up in the table and pass untranslated ones to reportWord, which sends them to the
 * server.
 */
package com.teltaria.sendman.language;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.teltaria.sendman.bean.LangBean;
import com.teltaria.sendman.utils.LiveDataBus;
import com.teltaria.sendman.utils.RetrofitManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageUtil {

    public static final String TAG = "LanguageUtil";
    /**
     * LiveDataBus channel that receives true once a downloaded table has been parsed and
     * installed.
     */
    public static final String CHANGE_LANGUAGE = "CHANGE_LANGUAGE";
    /**
     * An instance field, but used as the MMKV key of the first-run flag read and cleared in
     * getLanguageTag.
     */
    public final String ISFRIST = "ISFRIST";
    //是否开启语言选择
    private static final String isOpenSelectLanguage = "isOpenSelectLanguage";

    //语言标识key
    public static final String DEFAULT_LANGUAGCONFIG = "DEFAULT_LANGUAGCONFIG";

    /**
     * One shared MMKV store holds all three persisted keys, so the values survive restarts.
     */
    public static MMKV mmkv = MMKV.defaultMMKV();

    //语言包
    public static HashMap<String, String> languagePackage = new HashMap<>();

    //语言类型集合
    private static List<LangBean> langConfigBeans = new ArrayList<>();

    private static LanguageUtil util;

    /**
     * Assigned only in the empty-list branch of getLanguageConfig and returned from there
     * afterwards.
     */
    private static LanguageConfig languageConfig;

    private LanguageUtil() {
    }


    /**
     * The outer lock on the class means concurrent first calls still produce a single instance,
     * and every later call returns that same object.
     */
    public static LanguageUtil getInstance() {

        synchronized (LanguageUtil.class) {
            if (util == null) {
                synchronized (LanguageUtil.class) {
                    util = new LanguageUtil();
                }
            }
        }
        return util;
    }

    /**
     * 设置多语言配置开关
     *
     * @param isOpen
     */
    public void setOpenSelectLanguage(Boolean isOpen) {
        // The Boolean is unboxed when stored, so a null argument fails here.
        mmkv.putBoolean(isOpenSelectLanguage, isOpen);
    }

    /**
     * 获取多语言配置开关
     *
     * @return
     */
    public Boolean getIsOpenSelectLanguage() {
        // Returns false until setOpenSelectLanguage has been called once.
        return mmkv.getBoolean(isOpenSelectLanguage, false);
    }

    /**
     * 获取当前语言的配置信息
     *
     * @return LanguageConfig
     */
    public LanguageConfig getLanguageConfig() {
        // With offered languages set, returns a new config built from the first LangBean whose val
        // equals the active tag. With none set, it builds the built-in default. If the list is set
        // but has no match, it returns whatever languageConfig last held.
        String languageTag = getLanguageTag();
        if (langConfigBeans.size() > 0) {
            for (int i = 0; i < langConfigBeans.size(); i++) {
                if (langConfigBeans.get(i).getVal().equals(languageTag)) {
                    LangBean langBean = langConfigBeans.get(i);
                    return new LanguageConfig(langBean.getDisplay(), langBean.getAlias(), langBean.getVal());
                }
            }
        } else {
            // Arguments go in the order display, alias, value, as at the match above. For example,
            // getLanguagePackage later sends "zh_CN" as app_language and "chinese" as lang.
            languageConfig = new LanguageConfig("简体中文", "zh_CN", "chinese");
        }
        return languageConfig;
    }

    /**
     * 设置默认的语言包的key
     */
    public void setFristLanguageTag(String key) {
        // Writes only when no tag, or an empty one, is stored, so an earlier choice made through
        // setSelectKey is kept.
        if (mmkv.getString(DEFAULT_LANGUAGCONFIG, "").equals("")) {
            mmkv.putString(DEFAULT_LANGUAGCONFIG, key);
        }
    }

    /**
     * 手动设置语言包的key
     *
     * @param key key
     */
    public void setSelectKey(String key) {
        // Overwrites unconditionally; getLanguageTag reads it on its next non-first call.
        mmkv.putString(DEFAULT_LANGUAGCONFIG, key);
    }

    /**
     * 获取当前语言的标识
     *
     * @return String
     */
    public String getLanguageTag() {
        String languageTag;
        // On the first call ever, a tag stored before it stays, else the system language is
        // stored as the tag, and the flag is cleared. Later calls read the stored tag and fall
        // back to "chinese".
        Boolean isFrist = mmkv.getBoolean(ISFRIST, true);
        if (isFrist) {
            mmkv.putBoolean(ISFRIST, false);
            languageTag = mmkv.getString(DEFAULT_LANGUAGCONFIG, getSystemLanguage());
            mmkv.putString(DEFAULT_LANGUAGCONFIG, languageTag);
        } else {
            languageTag = mmkv.getString(DEFAULT_LANGUAGCONFIG, "chinese");
        }
        return languageTag;
    }

    /**
     * Maps the locale's language code to a tag. For example, a Korean locale gives "ko" and so
     * "korean", while "fr" or any other code falls to "chinese".
     */
    public String getSystemLanguage() {
        String languageTag;
        String lang = Locale.getDefault().getLanguage();
        switch (lang) {
            case "zh":
                languageTag = "chinese";
                break;
            case "en":
                languageTag = "english";
                break;
            case "ko":
                languageTag = "korean";
                break;
            default:
                //默认中文
                languageTag = "chinese";
                break;
        }
        return languageTag;
    }

    /**
     * 翻译语言
     *
     * @param word 原始语言
     * @return String 转换后语言
     */
    public String transformLanguage(String word) {
        // Returns a translation only when a table is loaded, the word is not empty and its entry
        // exists and is not empty. Otherwise a non-empty word is reported and returned unchanged.
        // A null word fails on isEmpty.
        if (languagePackage.size() > 0) {
            if (!word.isEmpty()) {
                //key存在
                if (languagePackage.containsKey(word) && !languagePackage.get(word).equals("")) {
                    return languagePackage.get(word);
                } else {
                    //上报未翻译的词语
                    reportWord(word);
                }
            }
        }
        return word;
    }

    /**
     * 翻译语言
     *
     * @param word 原始语言
     * @return String 转换后语言
     */
    public String transformLanguage(String word, List<PlaceholderBean> list) {
        // The caller embeds each placeholder as "key=value", and each one is collapsed to its bare
        // key to form the lookup text. For example, "Total N=3" with {N,3} looks up "Total N". If
        // the table maps that to "Summe N", the value is put back to give "Summe 3".
        if (languagePackage.size() > 0) {
            if (!word.isEmpty()) {
                //map
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        word = word.replace(list.get(i).getKey() + "=" + list.get(i).getValue(), list.get(i).getKey());
                    }

                }
                //key存在
                if (languagePackage.containsKey(word) && !languagePackage.get(word).equals("")) {
                    String transWord = languagePackage.get(word);
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            transWord = transWord.replace(list.get(i).getKey(), list.get(i).getValue());
                        }
                    }
                    return transWord;
                } else {
                    //上报未翻译的词语
                    reportWord(word);
                    // On a miss, the collapsed text is reported and the values are put back
                    // without the "=". In the example above the result is "Total 3".
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            word = word.replace(list.get(i).getKey(), list.get(i).getValue());
                        }
                    }
                }
            }
        } else {
            // With no table loaded there is no lookup or report; each "key=value" becomes just its
            // value.
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    word = word.replace(list.get(i).getKey() + "=" + list.get(i).getValue(), list.get(i).getValue());
                }
            }
        }
        return word;
    }

    /**
     * 翻译语言
     *
     * @param word 原始语言
     * @return String 转换后语言
     */
    public String transformLanguage(String word, List<PlaceholderBean> list, boolean isNeedTransform) {
        // Only the five time keys listed below are collapsed and filled in. Any other key stays as
        // "key=value" in the lookup text.
        if (list.size() > 0) {
            String transWord = word;
            Log.e("xcy11", "未统一时格式:" + word + "当前占位符:" + list.toString());
            for (int i = 0; i < list.size(); i++) {
                switch (list.get(i).getKey()) {
                    case "X1天":
                        transWord = transWord.replace(list.get(i).getKey() + "=" + list.get(i).getValue(), list.get(i).getKey());
                        break;
                    case "X2小时":
                        transWord = transWord.replace(list.get(i).getKey() + "=" + list.get(i).getValue(), list.get(i).getKey());
                        break;
                    case "X3分钟":
                        transWord = transWord.replace(list.get(i).getKey() + "=" + list.get(i).getValue(), list.get(i).getKey());
                        break;
                    case "X4秒":
                        transWord = transWord.replace(list.get(i).getKey() + "=" + list.get(i).getValue(), list.get(i).getKey());
                        break;
                    case "X5毫秒":
                        transWord = transWord.replace(list.get(i).getKey() + "=" + list.get(i).getValue(), list.get(i).getKey());
                        break;
                }
            }
            //key存在
            if (languagePackage.size() > 0 && !transWord.isEmpty() && languagePackage.containsKey(transWord) && !languagePackage.get(transWord).equals("")) {
                transWord = languagePackage.get(transWord);
                for (int i = 0; i < list.size(); i++) {
                    switch (list.get(i).getKey()) {
                        case "X1天":
                            // The translation holds only the short marker, such as "X1", not the
                            // whole key. For example, "X3分钟=15 left" looks up "X3分钟 left"; a
                            // stored "X3 min left" becomes "15 min left".
                            transWord = transWord.replace("X1", list.get(i).getValue());
                            break;
                        case "X2小时":
                            transWord = transWord.replace("X2", list.get(i).getValue());
                            break;
                        case "X3分钟":
                            transWord = transWord.replace("X3", list.get(i).getValue());
                            break;
                        case "X4秒":
                            transWord = transWord.replace("X4", list.get(i).getValue());
                            break;
                        case "X5毫秒":
                            transWord = transWord.replace("X5", list.get(i).getValue());
                            break;
                    }
                }
            } else {
                //上报未翻译的词语
                reportWord(transWord);
                Log.e("xcygg", "上报未翻译的" + transWord);
                // The untranslated text is rebuilt from the original "key=value" word as value
                // plus Chinese unit.
                transWord = reductionTimeStr(word, list);
            }
            return transWord;
        } else {
            Log.e("xcy11", "当前没有占位符");
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    switch (list.get(i).getKey()) {
                        case "X1天":
                            word = word.replace(list.get(i).getKey() + "=" + list.get(i).getValue(), list.get(i).getValue() + "天");
                            break;
                        case "X2小时":
                            word = word.replace(list.get(i).getKey() + "=" + list.get(i).getValue(), list.get(i).getValue() + "小时");
                            break;
                        case "X3分钟":
                            word = word.replace(list.get(i).getKey() + "=" + list.get(i).getValue(), list.get(i).getValue() + "分钟");
                            break;
                        case "X4秒":
                            word = word.replace(list.get(i).getKey() + "=" + list.get(i).getValue(), list.get(i).getValue() + "秒");
                            break;
                        case "X5毫秒":
                            word = word.replace(list.get(i).getKey() + "=" + list.get(i).getValue(), list.get(i).getValue() + "毫秒");
                            break;
                    }

                }
            }
        }
        // With an empty list, the word comes back exactly as given, without lookup or report.
        return word;
    }

    /**
     * 非统一格式时日期数据的替换
     */

    public String reductionTimeStr(String word, List<PlaceholderBean> list) {
        // Turns each "key=value" of the five time keys into the value followed by the key's
        // Chinese unit; for example, "X3分钟=15" becomes "15分钟". Text with other keys is left alone.
        String transWord = word;
        for (int i = 0; i < list.size(); i++) {
            switch (list.get(i).getKey()) {
                case "X1天":
                    transWord = transWord.replace(list.get(i).getKey() + "=" + list.get(i).getValue(), list.get(i).getValue() + "天");
                case "X2小时":
                    transWord = transWord.replace(list.get(i).getKey() + "=" + list.get(i).getValue(), list.get(i).getValue() + "小时");
                case "X3分钟":
                    transWord = transWord.replace(list.get(i).getKey() + "=" + list.get(i).getValue(), list.get(i).getValue() + "分钟");
                case "X4秒":
                    transWord = transWord.replace(list.get(i).getKey() + "=" + list.get(i).getValue(), list.get(i).getValue() + "秒");
                case "X5毫秒":
                    transWord = transWord.replace(list.get(i).getKey() + "=" + list.get(i).getValue(), list.get(i).getValue() + "毫秒");
                    break;
            }
        }
        return transWord;
    }


    /**
     * 获取后台配置的语言包
     */
    public void getLanguagePackage(LanguageConfig languageConfig) {
        // The alias goes out as app_language, and the value is sent as both lang and now_lang,
        // together with the fixed "deliver" source.
        String mAppLanguage = languageConfig.getAlias();
        String mLang = languageConfig.getValue();
        Call<ResponseBody> languagePackageCall = RetrofitManager.get().getLanguageService().getLanguagePackage(mAppLanguage, mLang, mLang, ILanguageApiService.mfrom);
        languagePackageCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("xcx", "获取语言包成功：" + response.toString());
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    try {
                        // The body is read once with string(). The parsed result replaces the
                        // whole static table rather than merging into it.
                        LanguageBean languageBean = gson.fromJson(response.body().string(), new TypeToken<LanguageBean>() {
                        }.getType());
                        LanguageUtil.languagePackage = languageBean.getResult();
                        Log.e(TAG, "获取语言包成功(转换成功):" + languageBean.toString());
                        // CHANGE_LANGUAGE is posted only after a successful parse. "OPENDIALOG" is
                        // posted after a parse or a non-2xx answer, but not after an IOException
                        // or a network failure.
                        LiveDataBus.get().with(CHANGE_LANGUAGE).postValue(true);
                        LiveDataBus.get().with("OPENDIALOG").postValue(true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    LiveDataBus.get().with("OPENDIALOG").postValue(true);
                    Log.e(TAG, "获取语言包失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request only logs, so any table already loaded stays in use.
                Log.e(TAG, "获取语言包失败：" + t.toString());
            }
        });
    }

    /**
     * Words whose report got a successful answer, used as a set with each word as both key and
     * value. It lives on the singleton instance.
     */
    public volatile HashMap<String, String> cacheMap = new HashMap<>();

    /**
     * 上报未翻译的词语
     *
     * @param word 原始语言
     */
    private synchronized void reportWord(String word) {
        // The method is synchronized on the instance, so callers check the cache one at a time
        // before a request is sent.
        if (cacheMap.containsKey(word)) {
            return;
        }

        Call<ResponseBody> responseBodyCall = RetrofitManager.get().getLanguageService().report(word, ILanguageApiService.mfrom);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // only the fact of the answer is used; closing the body frees its connection
                    response.body().close();
                    // Checked again because another report of the same word may have finished
                    // first. A word is cached only after a successful answer, so a failed report
                    // is sent again on the next miss.
                    if (cacheMap.containsKey(word)) {
                        return;
                    }
                    Log.e(TAG, "上报词语成功：" + response.body().toString());
                    cacheMap.put(word, word);
                } else {
                    Log.e(TAG, "上报词语失败!");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "上报词语失败：" + t.toString());
            }
        });
    }

    /**
     * 设置语言类型列表
     *
     * @param configBeans
     */
    public void setLanguageConfigList(List<LangBean> configBeans) {
        // Assigns the static list by reference, so later changes to the caller's list show up in
        // getLanguageConfig.
        this.langConfigBeans = configBeans;
    }

    /**
     * 获取语言类型列表
     *
     * @return
     */
    public List<LangBean> getLanguageConfigList() {
        // Returns the stored list itself, not a copy.
        return langConfigBeans;
    }
}

/*
 * Constants shared by the ad networking code. CODE_SUCCESS is the BaseResult.code value that
 * AdsHttpClient treats as success. The negative ERR_ codes are raised by AdsHttpClient itself:
 * ERR_NETWORK when no network is available before sending, ERR_EMPTY_DATA_RETRY for an empty body
 * while the network is up, and ERR_NO_DATA when nothing could be parsed or the call could not be
 * queued. The remaining constants are ad space identifiers, role names, the development and
 * production pull-list endpoints, and opaque string constants.
 */
package com.mirobex.net;

/**
 * 广告模块常量
 */
public class AdsConstants {

    //接口返回成功码
    public final static int CODE_SUCCESS = 1;

    public final static int TYPE_B = 2;
    public final static int TYPE_C = 3;

    //空间ID
    public final static String SPLASH_SPACE_10101 = "S10101";
    /**
     * Splash, text and popup space ids start with S, T and P, followed by the digits in the
     * constant's name.
     */
    public final static String SPLASH_SPACE_10201 = "S10201";
    public final static String SPLASH_SPACE_10301 = "S10301";

    public final static String TEXT_SPACE_10101 = "T10101";
    public final static String TEXT_SPACE_10201 = "T10201";
    public final static String TEXT_SPACE_10202 = "T10202";
    public final static String TEXT_SPACE_10301 = "T10301";

    public final static String POPUP_SPACE_10101 = "P10101";
    public final static String POPUP_SPACE_10201 = "P10201";
    public final static String POPUP_SPACE_10301 = "P10301";



    //空应答
    public static final int ERR_EMPTY_DATA_RETRY = -10001;
    //网络状态异常
    public static final int ERR_NETWORK = -10002;
    //没有取到数据异常
    public static final int ERR_NO_DATA = -10003;

    //角色常量
    public final static String ROLE_TEACHER = "teacher";
    public final static String ROLE_STUDENT = "student";
    public final static String ROLE_PARENT = "parent";

    //请求接口
    public final static String DEV_PULL_LIST_URL = "https://dev.gateway.ads.example/basicapi-server/ad/ul/pullList";
    /**
     * Same path as the development endpoint, on the production host.
     */
    public final static String PROD_PULL_LIST_URL = "https://gateway.ads.example/basicapi-server/ad/ul/pullList";

    public static final String ENCRYPTED_CONSTANT_A = "bpdhEQqcgrAGJRLYoVKnarkK+8EFWcHd0cpF/wDFhY5CvrZtGPWh8H4sU8Lm9sprEIWq7mLHwBnu5MlANfEkMHl1hGqk7YOidyINK/un91LVs78MnpkE0mceQBbZ8yZ3av9GmGLrT98ta0If5SQbwOzrGzR7YPgRaaNV0GEoFUE=";
    public static final String ENCRYPTED_CONSTANT_V = "SvyNnwlLWKv1hirppnkF4CSJiWCuIoPV1GTGe52gmtkNmKP/cPCs7wgXilKmkfP1k5HzzFTqgQMEF9TeQSdRT/U5hB9XJT7UWiSe/9jWUJRUWGnXYOIvuLKQQuMM5BO6nyNE8mSM9Hpaet8fHNM6DMYbe2/GMhsxYAjUoUhNXrM=";
    public static final String ENCRYPTED_CONSTANT_W = "jgFSyRDJqL5mOyP+f0qf4mO76RPiLaCU8uk817yi3XNd6yEt7F5UzauwCaP1+PpHmnONnGnVzlb4FctTyzPmlsIy5ZxiwKeEF91tGQiA9Fppifwa8coaJ8fgco8mJaKKNkHTYAw4HBwRTsgI/FZQdw1Ze9WTl76Dsau5Fwvxj4g=";
    public static final String ENCRYPTED_CONSTANT_X = "KHaOh+/T1PZsm7xa5ArVJDCt6cTkfoJim7VHqLPKf/8o1RQvbzhoBbsXccAymgul0p5uvBCqJs3I5nCGK6pqMeioTl/S1lB9CNcr8e9Busaa4hzP39sKporoglge5cONF5HGdlmvi/1JqCJODRSFtmwjuE6VTsmMpQ5/jEDjAOU=";
    public static final String ENCRYPTED_CONSTANT_Y = "SvyNnwlLWKv1hirppnkF4CSJiWCuIoPV1GTGe52gmtkNmKP/cPCs7wgXilKmkfP1k5HzzFTqgQMEF9TeQSdRT/U5hB9XJT7UWiSe/9jWUJRUWGnXYOIvuLKQQuMM5BO6nyNE8mSM9Hpaet8fHNM6DMYbe2/GMhsxYAjUoUhNXrM=";
    public static final String ENCRYPTED_CONSTANT_Z = "jgFSyRDJqL5mOyP+f0qf4mO76RPiLaCU8uk817yi3XNd6yEt7F5UzauwCaP1+PpHmnONnGnVzlb4FctTyzPmlsIy5ZxiwKeEF91tGQiA9Fppifwa8coaJ8fgco8mJaKKNkHTYAw4HBwRTsgI/FZQdw1Ze9WTl76Dsau5Fwvxj4g=";
}

/*
 * Maps integer request codes to the request classes that build them. Each constant's @ApiClass
 * annotation names a RequestBase subclass, and the constant's value is the code that callers pass
 * around. Every constant is named ApiCode followed by its own value, for example ApiCode483 = 483,
 * and no two constants share a value. The codes fall in the bands 1–42, 101–131, 469–499, 666–671
 * and 10001–10004. The named classes are either written without a package prefix or come from the
 * learn, assistant, person, me, score, live and home network packages. Because the values are
 * static final ints, they are compile-time constants copied into callers, so changing one requires
 * those callers to be recompiled.
 */
package com.pelbelor.qiaokao.aphone.common.network;

import zhl.common.request.ApiClass;
import zhl.common.request.RequestCodeBase;

/**
 * 请求码，每一次网络请求都对应一个唯一的请求码；请求码和请求类相关，所以@ApiClass注解是作用在常量上的。
 */
public class RequestCodes extends RequestCodeBase {

    /**
     * Codes 485, 486, 490 and 491 point at classes in the learn network package. Codes 487 to 489,
     * declared between them, name classes with no package prefix, so those names are resolved from
     * this file's own scope.
     */
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.learn.network.ApiCode485Request.class)
    public static final int ApiCode485 = 485;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.learn.network.ApiCode486Request.class)
    public static final int ApiCode486 = 486;
    @ApiClass(ApiClassName = ApiCode487Request.class)
    public static final int ApiCode487 = 487;
    @ApiClass(ApiClassName = ApiCode488Request.class)
    public static final int ApiCode488 = 488;
    @ApiClass(ApiClassName = ApiCode489Request.class)
    public static final int ApiCode489 = 489;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.learn.network.ApiCode490Request.class)
    public static final int ApiCode490 = 490;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.learn.network.ApiCode491Request.class)
    public static final int ApiCode491 = 491;
    /**
     * Codes 1 and 2 use unqualified class names, while codes 3 to 13 all come from the assistant
     * package. The package therefore cannot be worked out from the number.
     */
    @ApiClass(ApiClassName = ApiCode1Request.class)
    public static final int ApiCode1 = 1;
    @ApiClass(ApiClassName = ApiCode2Request.class)
    public static final int ApiCode2 = 2;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode3Request.class)
    public static final int ApiCode3 = 3;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode4Request.class)
    public static final int ApiCode4 = 4;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode5Request.class)
    public static final int ApiCode5 = 5;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode6Request.class)
    public static final int ApiCode6 = 6;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode7Request.class)
    public static final int ApiCode7 = 7;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode8Request.class)
    public static final int ApiCode8 = 8;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode9Request.class)
    public static final int ApiCode9 = 9;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode10Request.class)
    public static final int ApiCode10 = 10;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode11Request.class)
    public static final int ApiCode11 = 11;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode12Request.class)
    public static final int ApiCode12 = 12;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode13Request.class)
    public static final int ApiCode13 = 13;
    /**
     * From 14 to 34, person, me and assistant classes are mixed with no numeric pattern. The
     * annotation, not the range, records which class serves a code.
     */
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.person.network.ApiCode14Request.class)
    public static final int ApiCode14 = 14;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.person.network.ApiCode15Request.class)
    public static final int ApiCode15 = 15;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.person.network.ApiCode16Request.class)
    public static final int ApiCode16 = 16;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.person.network.ApiCode17Request.class)
    public static final int ApiCode17 = 17;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.person.network.ApiCode18Request.class)
    public static final int ApiCode18 = 18;
    /**
     * ApiCode19 is the first me-package entry. The me-package codes 19, 24, 28, 30, 37 and 38 sit
     * among the person and assistant ones.
     */
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.me.network.ApiCode19Request.class)
    public static final int ApiCode19 = 19;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.person.network.ApiCode20Request.class)
    public static final int ApiCode20 = 20;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode21Request.class)
    public static final int ApiCode21 = 21;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode22Request.class)
    public static final int ApiCode22 = 22;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode23Request.class)
    public static final int ApiCode23 = 23;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.me.network.ApiCode24Request.class)
    public static final int ApiCode24 = 24;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.person.network.ApiCode25Request.class)
    public static final int ApiCode25 = 25;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.person.network.ApiCode26Request.class)
    public static final int ApiCode26 = 26;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.person.network.ApiCode27Request.class)
    public static final int ApiCode27 = 27;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.me.network.ApiCode28Request.class)
    public static final int ApiCode28 = 28;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode29Request.class)
    public static final int ApiCode29 = 29;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.me.network.ApiCode30Request.class)
    public static final int ApiCode30 = 30;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode31Request.class)
    public static final int ApiCode31 = 31;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode32Request.class)
    public static final int ApiCode32 = 32;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode33Request.class)
    public static final int ApiCode33 = 33;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode34Request.class)
    public static final int ApiCode34 = 34;
    /**
     * ApiCode35 is the only code bound to the score package. ApiCode36, right after it, names an
     * unqualified class.
     */
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.score.network.ApiCode35Request.class)
    public static final int ApiCode35 = 35;
    @ApiClass(ApiClassName = ApiCode36Request.class)
    public static final int ApiCode36 = 36;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.me.network.ApiCode37Request.class)
    public static final int ApiCode37 = 37;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.me.network.ApiCode38Request.class)
    public static final int ApiCode38 = 38;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode39Request.class)
    public static final int ApiCode39 = 39;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode40Request.class)
    public static final int ApiCode40 = 40;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode41Request.class)
    public static final int ApiCode41 = 41;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode42Request.class)
    public static final int ApiCode42 = 42;
    /**
     * Codes 101 to 107 all name classes in the me package, while 108 and 109 are written without a
     * prefix.
     */
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.me.network.ApiCode101Request.class)
    public static final int ApiCode101 = 101;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.me.network.ApiCode102Request.class)
    public static final int ApiCode102 = 102;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.me.network.ApiCode103Request.class)
    public static final int ApiCode103 = 103;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.me.network.ApiCode104Request.class)
    public static final int ApiCode104 = 104;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.me.network.ApiCode105Request.class)
    public static final int ApiCode105 = 105;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.me.network.ApiCode106Request.class)
    public static final int ApiCode106 = 106;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.me.network.ApiCode107Request.class)
    public static final int ApiCode107 = 107;
    @ApiClass(ApiClassName = ApiCode108Request.class)
    public static final int ApiCode108 = 108;
    @ApiClass(ApiClassName = ApiCode109Request.class)
    public static final int ApiCode109 = 109;
    /**
     * ApiCode110 is bound to ThreeIsBindRequest rather than a class named after the number. That
     * class's buildRequest casts params[0] and params[1] to String, so the arguments for this code
     * must be the open ID followed by the app ID.
     */
    @ApiClass(ApiClassName = ThreeIsBindRequest.class)
    public static final int ApiCode110 = 110;

    /**
     * Codes 499, 469 and 482 to 484 are declared out of numeric order. Nothing here depends on the
     * order of declaration, only on the values.
     */
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.live.network.ApiCode499Request.class)
    public static final int ApiCode499= 499;
    @ApiClass(ApiClassName = ApiCode469Request.class)
    public static final int ApiCode469= 469;
    @ApiClass(ApiClassName = ApiCode482Request.class)
    public static final int ApiCode482 = 482;
    /**
     * ApiCode483 selects ChoiceRjBookRequest, whose buildRequest unboxes params[0] and params[1]
     * as ints. For example, the arguments (3, 1) send grade_id=3 and volume=1 to
     * pay.rjbook.choicerjbook.
     */
    @ApiClass(ApiClassName = ChoiceRjBookRequest.class)
    public static final int ApiCode483 = 483;
    @ApiClass(ApiClassName = ApiCode484Request.class)
    public static final int ApiCode484 = 484;

    @ApiClass(ApiClassName = ApiCode111Request.class)
    public static final int ApiCode111 = 111;
    /**
     * ApiCode112 selects LoginVerifyRequest, whose buildRequest discards any arguments, so callers
     * may pass none for this code.
     */
    @ApiClass(ApiClassName = LoginVerifyRequest.class)
    public static final int ApiCode112 = 112;
    @ApiClass(ApiClassName = ApiCode113Request.class)
    public static final int ApiCode113 = 113;
    @ApiClass(ApiClassName = ApiCode114Request.class)
    public static final int ApiCode114 = 114;
    @ApiClass(ApiClassName = ApiCode115Request.class)
    public static final int ApiCode115 = 115;
    /**
     * ApiCode116 selects WxPayOrderRequest, which expects a RechargePayManager.RechargeOrder as
     * params[0] and posts it to pay.purchase.getwxpayorder.
     */
    @ApiClass(ApiClassName = WxPayOrderRequest.class)
    public static final int ApiCode116 = 116;
    @ApiClass(ApiClassName = ApiCode117Request.class)
    public static final int ApiCode117 = 117;
    @ApiClass(ApiClassName = ApiCode118Request.class)
    public static final int ApiCode118 = 118;
    @ApiClass(ApiClassName = ApiCode119Request.class)
    public static final int ApiCode119 = 119;
    /**
     * ApiCode120 selects WxEntrustInfoRequest. It takes the same RechargeOrder argument as code
     * 116 but sends it by GET to pay.purchase.getwxentrustinfo, with an extra empty phone
     * parameter.
     */
    @ApiClass(ApiClassName = WxEntrustInfoRequest.class)
    public static final int ApiCode120 = 120;
    @ApiClass(ApiClassName = ApiCode121Request.class)
    public static final int ApiCode121 = 121;
    @ApiClass(ApiClassName = ApiCode122Request.class)
    public static final int ApiCode122 = 122;
    @ApiClass(ApiClassName = ApiCode123Request.class)
    public static final int ApiCode123 = 123;
    @ApiClass(ApiClassName = ApiCode124Request.class)
    public static final int ApiCode124 = 124;
    /**
     * Within 111 to 131, only codes 125, 126 and 129 are qualified with the assistant or me
     * package; the rest are written without a prefix.
     */
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode125Request.class)
    public static final int ApiCode125 = 125;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.me.network.ApiCode126Request.class)
    public static final int ApiCode126 = 126;
    @ApiClass(ApiClassName = ApiCode127Request.class)
    public static final int ApiCode127 = 127;

    @ApiClass(ApiClassName = ApiCode128Request.class)
    public static final int ApiCode128 = 128;

    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.assistant.network.ApiCode129Request.class)
    public static final int ApiCode129 = 129;
    @ApiClass(ApiClassName = ApiCode130Request.class)
    public static final int ApiCode130 = 130;
    @ApiClass(ApiClassName = ApiCode131Request.class)
    public static final int ApiCode131 = 131;

    /**
     * Codes 666 to 671 pair one person-package class with live-package classes for 667, 668, 669
     * and 671. No constant has the value 670.
     */
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.person.network.ApiCode666Request.class)
    public static final int ApiCode666 = 666;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.live.network.ApiCode667Request.class)
    public static final int ApiCode667 = 667;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.live.network.ApiCode668Request.class)
    public static final int ApiCode668 = 668;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.live.network.ApiCode669Request.class)
    public static final int ApiCode669 = 669;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.live.network.ApiCode671Request.class)
    public static final int ApiCode671 = 671;

    /**
     * The 10001 to 10004 band maps one-to-one onto home-package classes named after each code.
     */
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.home.network.ApiCode10001Request.class)
    public static final int ApiCode10001 = 10001;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.home.network.ApiCode10002Request.class)
    public static final int ApiCode10002 = 10002;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.home.network.ApiCode10003Request.class)
    public static final int ApiCode10003 = 10003;
    @ApiClass(ApiClassName = com.pelbelor.qiaokao.aphone.home.network.ApiCode10004Request.class)
    public static final int ApiCode10004 = 10004;
}

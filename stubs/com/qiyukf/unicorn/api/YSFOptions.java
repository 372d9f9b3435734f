// Stand-in for Qiyu (Unicorn) customer-service YSFOptions: the SDK options (none are read here).
package com.qiyukf.unicorn.api;

public class YSFOptions {
}

// Stand-in for the analytics SDK's account/page type.
package com.tendcloud.tenddata;

public enum a_2 {
    APP
}

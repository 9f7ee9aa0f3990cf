/*
 * Maps an AdRequest.Gender to the lowercase string "male" or "female"; null input and any other
 * constant give null.
 */
package ru.elsator.mediation.yandex;

import androidx.annotation.Nullable;

import ru.elsator.ads.common.AdRequest;

abstract public class GenderMapper {
    @Nullable
    public static String genderName(AdRequest.Gender gender){
        if(gender == null){
            return null;
        }
        switch (gender){
            case MALE: return "male";
            case FEMALE: return "female";
            default: return null;
        }
    }
}

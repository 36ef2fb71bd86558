package com.lorrero.ov.ngnms.ham;

public class HamRequestUtil {
}

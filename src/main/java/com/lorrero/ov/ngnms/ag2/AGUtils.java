package com.lorrero.ov.ngnms.ag2;

public class AGUtils {
}

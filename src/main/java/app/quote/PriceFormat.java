/*
 * Picks how many decimal places a security's price shows from its code type, and sometimes its
 * code prefix, then builds a DecimalFormat with that many places. getFormat calls getDecimalPlaces
 * and turns the count into a pattern. getDecimalPlaces tests the top four bits of the type first,
 * then byte masks or exact type values, and falls back to 2 places when the code info is null or
 * nothing matches.
 */
package app.quote;

import java.text.DecimalFormat;

import app.market.CodeInfo;

public abstract class PriceFormat extends  QuoteRequest {
    protected PriceFormat() {
        super(0, 0);
    }

    public static final DecimalFormat FORMAT_0 = new DecimalFormat("#0");

    static {
        new DecimalFormat("#0.0");
    }

    public static final DecimalFormat FORMAT_2 = new DecimalFormat("#0.00");
    public static final DecimalFormat FORMAT_3 = new DecimalFormat("#0.000");

    public static DecimalFormat getFormat(CodeInfo codeInfo) {
        int poi = getDecimalPlaces(codeInfo);
        StringBuffer strBuf = new StringBuffer();
        DecimalFormat result;
        // A count of 0 or below reuses FORMAT_0; a positive count builds a new pattern on each
        // call, e.g. 3 gives "#0.000" and a null code info gives 2, so "#0.00".
        if (poi <= 0) {
            result = FORMAT_0;
        } else {
            strBuf.append("#0");
            strBuf.append(".");

            for(int i = 0; i < poi; ++i) {
                strBuf.append("0");
            }

            result = new DecimalFormat(strBuf.toString());
        }

        return result;
    }

    // 按代码类型决定价格显示的小数位数
    public static int getDecimalPlaces(CodeInfo codeInfo) {
        // 2 is kept for a null code info and for any branch that neither returns nor reassigns
        // result.
        int result = 2;
        if (codeInfo == null) {
            result = 2;
        } else {
            int tmpType = codeInfo.getCodeType();
            int tmpTypeMaj = tmpType & '\uf000';
            if (tmpTypeMaj == '\u1000') {
                String code;
                if (tmpType == 4354) {
                    return 3;
                } else if (tmpType == 4611) {
                    return 3;
                } else if (tmpType == 4355) {
                    // For type 4355 a code starting "20" or "42" gives 3 places; any other code of
                    // four or more characters falls through to the prefix test below.
                    code = codeInfo.getCode();
                    if (code == null || code.length() < 4) {
                        return 2;
                    }

                    if (code.charAt(0) == '2' && code.charAt(1) == '0' || code.charAt(0) == '4' && code.charAt(1) == '2') {
                        return 3;
                    }
                } else {
                    // Other types in this group are keyed on their low byte: 4, 8 and 9 give 3
                    // places, and 4610 (low byte 2) gives 2 before any prefix test.
                    switch (tmpType & 255) {
                        case 4:
                            return 3;
                        case 9:
                        case 8:
                            return 3;
                        default:
                            if (tmpType == 4610) {
                                return 2;
                            }
                    }
                }

                // 按代码前缀判断
                code = codeInfo.getCode();
                // Codes starting "18", "500", "58", "03", "15" or "42" give 3 places, other codes
                // give 2, and a null or shorter than four character code gives 2; e.g. "580001"
                // returns 3.
                if (code != null && code.length() >= 4) {
                    if (code.charAt(0) != '1' || code.charAt(1) != '8') {
                        if (code.charAt(0) != '5' || code.charAt(1) != '0' || code.charAt(2) != '0') {
                            if (code.charAt(0) != '5' || code.charAt(1) != '8') {
                                if (code.charAt(0) != '0' || code.charAt(1) != '3') {
                                    if (code.charAt(0) != '1' || code.charAt(1) != '5') {
                                        if (code.charAt(0) != '4' || code.charAt(1) != '2') {
                                            return 2;
                                        }
                                    }

                                    return 3;
                                }

                                return 3;

                            }

                            return 3;

                        }

                        return 3;

                    }

                    return 3;

                }

                return 2;
            }

                // Type 16901 keeps the default 2. Otherwise the second byte decides: 0x45 gives 1
                // place except 17668, which gives 3; 0x46 gives 1; anything else gives 0. E.g.
                // 17665 is 0x4501 and returns 1.
                if (tmpTypeMaj == 16384) {
                    if (tmpType != 16901) {
                        int tmpTypeSup1 = 65280 & tmpType;
                        if (tmpTypeSup1 == 17664) {
                            if (tmpType == 17668) {
                                return 3;
                            } else {
                                return 1;
                            }
                        } else if (tmpTypeSup1 == 17920) {
                            return 1;
                        } else {
                            result = 0;
                        }
                    }
                } else {
                    if (tmpTypeMaj == '耀') {
                        return 4;
                    }
                    if (tmpTypeMaj == 8192) {
                        return 3;
                    }
                    // In the 0x7000 group, second bytes 0x73 to 0x76 give 1 place and every other
                    // value gives 4.
                    if (tmpTypeMaj == 28672) {
                        int tmpTypeSup2 = tmpType & 65280;
                        if (tmpTypeSup2 != 29440 && tmpTypeSup2 != 29952 && tmpTypeSup2 != 30208 && tmpTypeSup2 != 29696) {
                            result = 4;
                        } else {
                            result = 1;
                        }
                        return result;
                    }
                }
            }
            return result;
    }

    public static PriceFormat getInstance() {
        return null;
    }
}

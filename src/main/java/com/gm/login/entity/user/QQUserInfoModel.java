/*
 * Holds the figureurl_qq_2 and nickname values. Both start as empty strings, so they read as ""
 * rather than null until they are filled.
 */
package com.gm.login.entity.user;

import java.io.Serializable;

public class QQUserInfoModel implements Serializable {
    public String figureurl_qq_2 = "";
    public String nickname = "";

    @Override
    public String toString() {
        return "QQtUserInfoModel{" +
                "figureurl_qq_2='" + figureurl_qq_2 + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}

/*
 * Empty subclass of ResultModel. Its toString prints only the class name and empty braces.
 */
package com.sytalio.tuan.entity.sharecircle;

import com.gm.lib.model.ResultModel;

import java.io.Serializable;

public class ReportResp extends ResultModel implements Serializable {

    @Override
    public String toString() {
        return "ReportResp{" +
                '}';
    }
}

/*
 * Adds nothing to ShareCircleBaseModel; EventResp uses it as the type of its content.
 */
package com.sytalio.tuan.entity.user;

import com.sytalio.tuan.entity.sharecircle.ShareCircleBaseModel;

public class InfoModel extends ShareCircleBaseModel {
}

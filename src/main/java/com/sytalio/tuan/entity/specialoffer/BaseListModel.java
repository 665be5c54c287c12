/*
 * An empty serializable type that adds no fields or behavior of its own.
 */
package com.sytalio.tuan.entity.specialoffer;

import java.io.Serializable;

public class BaseListModel implements Serializable {
}

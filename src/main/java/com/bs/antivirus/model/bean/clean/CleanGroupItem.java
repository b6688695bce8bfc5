/*
 * Holds one group header of the clean list: its label, clean type, total junk size and selection
 * state.
 */
package com.bs.antivirus.model.bean.clean;

public class CleanGroupItem {
    //记录此标签下，垃圾大小
    public long cacheSize;

    // 标签
    public String name;
    // 清理类型
    public int cleanType;

    //是否选择
	public CheckState checkState;

	public void setCleanType(int cleanType) {
		this.cleanType = cleanType;
	}

}

package view;

/**
 * 画图模式类型
 * Draw mode type.
 */
public enum DrawMode
{
	/** 正常 normal */
	NORMAL,
	/** 画图模式 draw mode */
	SHAPE
}

/*
 * Holds a target width and height and writes the chart as an image file. The size starts from the
 * chart's bounds and falls back to defaults when not positive. The file type comes from
 * fileExtension and format, which subclasses set.
 */
package com.steema.teechart.exports;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.TeeBase;

import java.io.IOException;

public class ImageExportFormat extends TeeBase {

  public ImageExportFormat(IBaseChart ichart) {
    super(ichart);
    Rectangle r=ichart.getChartBounds();
    width=r.width;
    height=r.height; 
  }

  public int getHeight() {
    return height;
  }
  
  public int getWidth() {
    return width;
  }
  
  /**
   * Non-positive sizes become 400 by 300 here and stay that way on the object after the call.
   */
  public void save(String filename) throws IOException {
    if (width<=0)
      width=400;

    if (height<=0)
      height=300;

    chart.image(width,height).save(filename, fileExtension,format);
  }
  
  public void setHeight(int value) {
    height=value;
  }
  
  public void setWidth(int value) {
    width=value;
  }
  
  public String fileExtension="";
  
  /** File format used to save images */
  protected Object format=null; 
 
  private int height;
  private int width;
}

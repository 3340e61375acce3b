/*
 * Lazily builds and caches the chart's export helpers. Each getter creates its object on first
 * call and returns that same instance afterward, so settings made on a format persist between
 * calls. Data formats are grouped under an inner DataExport object that shares the outer chart.
 */
package com.steema.teechart.exports;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.TeeBase;

public final class Exports extends TeeBase {

  private static final long serialVersionUID = 1L;

  /**
   * Inner, non-static class, so each format it creates is bound to the enclosing Exports' chart.
   */
  public final class DataExport {
    
    private ExcelFormat excelFormat;
    private HTMLFormat  htmlFormat;
    private TextFormat txtFormat;
    private XMLFormat xmlFormat;
    
    
    public ExcelFormat getExcel() {
      if (excelFormat==null)
        excelFormat=new ExcelFormat(chart);

      return excelFormat;
    }
    
    public HTMLFormat getHTML() {
      if (htmlFormat==null)
        htmlFormat=new HTMLFormat(chart);
    
      return htmlFormat;
    } 
    
    public TextFormat getText() {
      if (txtFormat==null)
        txtFormat=new TextFormat(chart);
      
      return txtFormat;
    }
    
    public XMLFormat getXML() {
      if (xmlFormat==null)
        xmlFormat=new XMLFormat(chart);

      return xmlFormat;
    }
  }

  private DataExport data;
  private ImageExport image;
  private TemplateExport template;

  public Exports(IBaseChart ichart) {
    super(ichart);
  }

  /**
   * Created on first use; later calls return the same DataExport and its cached formats.
   */
  public DataExport getData() {
    if (data==null)
      data=new DataExport();

    return data;
  }

  public ImageExport getImage() {
    if (image==null )
      image=new ImageExport(chart); 

    return image;
  } 

  /**
   * Uses getChart() where the other getters read the chart field directly.
   */
  public TemplateExport getTemplate() {
    if (template==null )
      template=new TemplateExport(getChart());

    return template;
  } 
}

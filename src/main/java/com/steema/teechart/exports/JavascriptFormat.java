/*
 * Writes the chart as an HTML page whose script rebuilds it with the Tee JavaScript library on an
 * HTML5 canvas. save opens the output stream; addChartToStream then writes the page header, the
 * chart object, gradients, titles, series, legend, axes fonts, custom code, the draw call and
 * closing tags. Every line goes through addToStream to the one stream field. If a series type has
 * no JavaScript match, emitEmptyChart reopens the file and writes only a notice annotation.
 * emptiedChart then stops the series loop and skips the legend, axes and custom code.
 */
package com.steema.teechart.exports;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Title;
import com.steema.teechart.axis.Axes;
import com.steema.teechart.drawing.ChartFont;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Gradient;
import com.steema.teechart.drawing.GradientDirection;
import com.steema.teechart.languages.Language;
import com.steema.teechart.legend.Legend;
import com.steema.teechart.legend.LegendAlignment;
import com.steema.teechart.misc.Utils;
import com.steema.teechart.styles.Area;
import com.steema.teechart.styles.Bar;
import com.steema.teechart.styles.Bubble;
import com.steema.teechart.styles.Candle;
import com.steema.teechart.styles.Donut;
import com.steema.teechart.styles.HorizArea;
import com.steema.teechart.styles.HorizBar;
import com.steema.teechart.styles.HorizLine;
import com.steema.teechart.styles.Line;
import com.steema.teechart.styles.Pie;
import com.steema.teechart.styles.Series;
import com.steema.teechart.styles.SeriesCollection;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class JavascriptFormat extends ImageExportFormat {

  private static final long serialVersionUID = 1L;
  private String canvasName;
  private String chartName;
  private String fileName;
  private OutputStream istream;
  private boolean doFullPage;
  private String sourceScript;
  private String[] customCode;
  /**
   * Set when an unsupported series replaced the output with a notice chart; reset at the start of
   * each series list.
   */
  private boolean emptiedChart=false;


  public JavascriptFormat(IBaseChart ichart) {
    super(ichart);
    initVars();
    fileExtension="html";
  }

  private static String jsText(String value) {
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\')
        sb.append("\\\\");
      else if (c == '"')
        sb.append("\\\"");
      else if (c == '\'')
        sb.append("\\'");
      else if (c == '\n')
        sb.append("\\n");
      else if (c == '\r')
        sb.append("\\r");
      else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == 0x2028 || c == 0x2029)
        sb.append(String.format("\\u%04x", (int) c));
      else
        sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Escapes text for HTML content, for example a&b becomes a&amp;b.
   */
  private static String htmlText(String value) {
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '&')
        sb.append("&amp;");
      else if (c == '<')
        sb.append("&lt;");
      else if (c == '>')
        sb.append("&gt;");
      else if (c == '"')
        sb.append("&quot;");
      else if (c == '\'')
        sb.append("&#39;");
      else
        sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Builds the weight/slant part of a CSS font; bold and italic give " bold italic ", neither
   * gives an empty string.
   */
  private String FontStyle(ChartFont f) {
    String result="";
    if (f.getBold())
      result=" bold";
    if (f.getItalic())
      result=result+" italic";
    if (result!="")
      result=result+" ";
    return result;
  }

  /**
   * The order matters: the series list runs before emptiedChart is tested, since an unsupported
   * series sets it there.
   */
  private void addChartToStream() {
    addHeader();
    addToStream("  "+chartName+"=new Tee.Chart(\""+canvasName+"\");");
    emitGradient("  "+chartName+".panel.format.gradient", chart.getPanel().getGradient());
    emitGradient("  "+chartName+".walls.back.format.gradient", chart.getWalls().getBack().getGradient());
    emitTitle("  "+chartName+".title", chart.getHeader());
    emitTitle("  "+chartName+".footer", chart.getFooter());
    emitSeriesList(chartName+".", chart.getSeries());
    if (!emptiedChart) {
      emitLegend("  "+chartName+".legend", chart.getLegend());
      emitAxes("  "+chartName+".axes", chart.getAxes());
      emitCustomCode();
    }

    addToStream("  "+chartName+".draw();"); 
    // Closes the draw() function and script opened by addHeader, then adds the canvas sized by the
    // width and height from save.
    if(doFullPage) {
      addToStream("}");
      addToStream("</script>");
      addToStream("</HEAD>");
      addToStream("<BODY onload=\"draw()\">");
      addToStream("<canvas id=\""+canvasName+"\" width=\""+getWidth()+"\" height=\""+getHeight()+"\">");
      addToStream("This browser does not seem to support HTML5 Canvas.");
      addToStream("</canvas>");      
      addToStream("</BODY>");
      addToStream("</HTML>"); 
    }
  }

  /**
   * Names the variable Series plus the chart index, the same prefix emitSeries uses for the
   * following property lines.
   */
  private void addNew(String ref, Series series, String seriesName) {
    addToStream("  var Series"+chart.getSeriesIndexOf(series)+"="+ref+"addSeries(new Tee."+seriesName+"());");
  }

  /**
   * Reads index 0 without a check, so callers pass only series with points.
   */
  private String colors(Series series) {
    String result="#"+Utils.colorToHex(series.getValueColor(0), false);
    for(int t=1;t<series.getCount();t++)
      result=new StringBuilder(result).append(",#").append(Utils.colorToHex(series.getValueColor(t), false)).toString();
    return result;
  }

  private String direction(Legend legend) {
    if (legend.getAlignment()==LegendAlignment.LEFT)
      return "left";
    else if (legend.getAlignment()==LegendAlignment.RIGHT)
      return "right";
    else if (legend.getAlignment()==LegendAlignment.TOP)
      return "top";
    else
      return "bottom";
  }

  private String doubles(final int count, final double[] values) {
    // Grouping is off so 1234.5 prints as 1234.5, not 1,234.5, which would split the JavaScript
    // array.
    DecimalFormat df = (DecimalFormat)NumberFormat.getInstance(new Locale("en-US"));
    df.setGroupingUsed(false);
    String result="";
    // Only the first count entries of values are written.
    if (count>0)
    {
      result=df.format(values[0]);
      for(int tt=1;tt<count;tt++)
      {
        StringBuilder sb=new StringBuilder(result).append(",");
        sb.append(df.format(values[tt]));
        result=sb.toString();
      }
    }
    return result;
  }

  private void emitAxes(String lvs, Axes ax) {
    emitFont(lvs+".left.labels.format.font", ax.getLeft().getLabels().getFont());
    emitFont(lvs+".bottom.labels.format.font", ax.getBottom().getLabels().getFont());
    emitFont(lvs+".right.labels.format.font", ax.getRight().getLabels().getFont());
    emitFont(lvs+".top.labels.format.font", ax.getTop().getLabels().getFont());
  }

  private void emitCustomCode() {
    if(customCode!=null) {
      for(int i=0;i<customCode.length;i++) {
        addToStream(customCode[i]);
      }
    }
  }

  /**
   * Opens a new stream on the same file name, so output written before it is truncated and
   * replaced by a notice chart.
   */
  private void emitEmptyChart() {
    try{
      istream = new FileOutputStream(fileName);
    }catch (FileNotFoundException e){
      e.printStackTrace();
    }
    addHeader();
    addToStream("  "+chartName+"=new Tee.Chart(\""+canvasName+"\");");
    addToStream("  a2=new Tee.Annotation("+chartName+");");
    addToStream("  a2.format.fill=\"orange\";");
    addToStream("  a2.format.stroke.color=\"blue\";");
    addToStream("  a2.format.font.style=\"18px Arial\";");
    addToStream("  a2.format.font.fill=\"brown\";");
    addToStream("  a2.text=\""+Language.getString("JScriptNonSupportMsg")+"\";");
    addToStream("  a2.position.x=100;");
    addToStream("  a2.position.y=50;");
    addToStream("  "+chartName+".tools.add(a2);");
  }

  private void emitFont(String lvs, ChartFont font) {
    // Converts points to CSS pixels at 96 per 72; a 12 point font gives 16px.
    addToStream(new StringBuilder(lvs).append(".style=\"")
      .append(String.valueOf(Math.round(font.getSize() * 96.0 / 72.0)))
      .append("px ")
      .append(FontStyle(font))
      .append(jsText(font.getName()))
      .append("\";")
      .toString());
    addToStream(lvs+".fill=\"#"+ Utils.colorToHex(font.getColor(), false)+"\";");
  }

  private void emitGradient(String lvs, Gradient grad) {
    addToStream(new StringBuilder(lvs).append(".colors = [")
      .append(gradientColors(grad.getStartColor(), grad.getEndColor()))
      .append("];")
      .toString());
    addToStream(lvs+".direction = \""+gradientDirection(grad.getDirection())+"\";");
    addToStream(lvs+".visible = "+toBool(grad.getVisible())+";");
  }

  private void emitLegend(String lvs, Legend legend) {
    addToStream(new StringBuilder(lvs).append(".position=\"").append(direction(legend)).append("\";").toString());
    emitFont(lvs+".format.font", legend.getFont());
    emitGradient(lvs+".format.gradient", legend.getGradient());
  }

  private void emitSeries(String refName, Series series) {
    // Matches exact classes only, so a subclass of any of these types counts as unsupported.
    if(series.getClass() == Line.class) {
      addNew(refName,series,"Line");
    } else if(series.getClass() == Area.class) {
      addNew(refName,series,"Area");
    } else if(series.getClass() == Bar.class) {
      addNew(refName,series,"Bar");
    } else if(series.getClass() == HorizLine.class) {
      addNew(refName,series,"HorizLine");
    } else if(series.getClass() == HorizArea.class) {
      addNew(refName,series,"HorizArea");
    } else if(series.getClass() == HorizBar.class) {
      addNew(refName,series,"HorizBar");
    } else if(series.getClass() == Pie.class) {
      addNew(refName,series,"Pie");
    } else if(series.getClass() == Bubble.class) {
      addNew(refName,series,"Bubble");
    } else if(series.getClass() == Donut.class) {
      addNew(refName,series,"Donut");
    } else if(series.getClass() == Candle.class) {
      addNew(refName,series,"Candle");
    } else {
      // Unsupported series style: the output is restarted with a notice chart
      emptiedChart=true;
      emitEmptyChart();
      return;
    }
    // Property lines target the variable declared by addNew.
    String ls="  Series"+chart.getSeriesIndexOf(series)+".";
    addToStream(new StringBuilder(ls).append("title=\"").append(jsText(series.toString())).append("\";").toString());
    // An empty series color leaves the library's default fill.
    if(!series.getColor().isEmpty())
      addToStream(new StringBuilder(ls).append("format.fill=\"#").append(Utils.colorToHex(series.getColor(), false)).append("\";").toString());
    if(series.getColorEach())
      addToStream(ls+"colorEach=\"yes\";");
    else
      addToStream(ls+"colorEach=\"no\";");
    if (series.getCount()>0)
    {
      addToStream(new StringBuilder(ls).append("data.values=[")
        .append(doubles(series.getCount(), series.getMandatory().getValues()))
        .append("];")
        .toString());
      // X values are written only when they differ from plain point indexes.
      if(series.hasNoMandatoryValues())
      {
        addToStream(new StringBuilder(ls).append("data.x=[")
          .append(doubles(series.getCount(), series.getNotMandatory().getValues()))
          .append("];")
          .toString());
      }
      if(series.hasColors())
      {
        addToStream(new StringBuilder(ls).append("palette=[")
          .append(colors(series))
          .append("];")
          .toString());
      }
      if(series.hasLabels())
      {
        addToStream(new StringBuilder(ls).append("data.labels=[")
          .append(labels(series))
          .append("];")
          .toString());
      }
    }
    addToStream(new StringBuilder(ls).append("marks.visible=").append(toBool(series.getMarks().getVisible())).append(";").toString());
  }

  /**
   * Stops at the first unsupported series, as emitSeries then sets emptiedChart.
   */
  private void emitSeriesList(String ser, SeriesCollection seriesList) {
    emptiedChart=false;
    for(int i=0; i<seriesList.size() && !emptiedChart;i++) {
      emitSeries(ser,seriesList.getSeries(i));
    }
  }

  /**
   * Joins the lines with a newline, each escaped with jsText.
   */
  private void emitStrings(String lvs, String[] strings) {
    String res=lvs+"=\"";
    for(int i=0;i<strings.length;i++) {
      if(i>0)
        res=res+"\n";
      res=res+jsText(strings[i]);
    }
    addToStream(res+"\";");
  }

  /**
   * Titles with no lines emit neither text nor font.
   */
  private void emitTitle(String lvs, Title title) {
    if(title.getLines()!=null) {
      emitStrings(lvs+".text",title.getLines());
      emitFont(lvs+".format.font", title.getFont());
    }
  }

  private String gradientColors(Color startColor, Color endColor) {
    return "\"#" + Utils.colorToHex(startColor, false) + "\", \"#" + Utils.colorToHex(endColor, false) + "\"";
  }

  /**
   * Any direction not listed, including null, maps to "bottomtop".
   */
  private String gradientDirection(GradientDirection gradientDirection) {
    if (gradientDirection == GradientDirection.BACKDIAGONAL)
      return "diagonalup";
    else if (gradientDirection == GradientDirection.FORWARDDIAGONAL)
      return "diagonaldown";
    else if (gradientDirection == GradientDirection.HORIZONTAL)
      return "leftright";
    else if (gradientDirection == GradientDirection.VERTICAL)
      return "topbottom";
    else
      return "bottomtop";
  }

  /**
   * Like colors, reads index 0 first, so it needs at least one point.
   */
  private String labels(Series series) {
    String result="\""+jsText(series.getLabels().getString(0))+"\"";
    for(int t=1;t<series.getCount();t++)
      result=new StringBuilder(result).append(",\"").append(jsText(series.getLabels().getString(t))).append("\"").toString();
    return result;
  }

  private String toBool(Boolean value) {
    return value ? "true" : "false";
  }

  /**
   * HTML5 header tags
   */
  public void addHeader() {
    // Opens the draw() function that addChartToStream closes, and loads teechart.js and
    // teechart-extras.js from sourceScript.
    if(doFullPage) {
      addToStream("<HTML>");
      addToStream("<head>");
      // Spaces are removed from the header text before escaping.
      addToStream("<title>"+htmlText(chart.getHeader().getText().replace(" ","").trim())+"</title>");
      addToStream("<script src=\""+sourceScript+"/teechart.js\" type=\"text/javascript\"></SCRIPT>");
      addToStream("<script src=\""+sourceScript+"/teechart-extras.js\" type=\"text/javascript\"></SCRIPT>");
      addToStream("<script type=\"text/javascript\">");
      addToStream("var "+chartName+";");
      addToStream("function draw() {");
    }
  }

  /**
   * Append a string to the output stream, adding a new line character
   * @param line String line to  append
   */
  public void addToStream(String line) {
    // Uses the platform default charset; istream must already be open, as save and emitEmptyChart
    // do.
    String s = line+"\n";
    try {
      istream.write(s.getBytes());
    }catch(IOException e){}
  }

  public String getChartName() {
    return chartName;
  }


  public String[] getCustomCode() {
    return customCode;
  }

  public String getSourceScriptPath() {
    return this.sourceScript;
  }

  /**
   * Initialize variables
   */
  public void initVars() {
    // Defaults used in the element id, the script variable name and the page wrapping.
    this.canvasName="canvas1";
    this.chartName="chart1";
    this.doFullPage=true;
    this.sourceScript="http://www.vendor.example/files/public/teechart/html5/jscript/src";
  }
  
  @Override
  public void save(String fileName) throws FileNotFoundException {
    // Uses the chart's own size, or 600 by 400 when that is not positive, replacing any width and
    // height set earlier.
    setWidth((chart.getWidth() > 0) ? chart.getWidth() : 600);
    setHeight((chart.getHeight() > 0) ? chart.getHeight() : 400);
    this.fileName=fileName;
    istream = new FileOutputStream(this.fileName);
    addChartToStream();
    // Flushes and closes whichever stream is current, including one reopened by emitEmptyChart.
    try{
      istream.flush();
      istream.close();
    }catch (IOException e){
      e.printStackTrace();
    }
  }

  public void setChartName(String name) {
    this.chartName=name;
  }

  /**
   * To add custom JavaScript code to the HTML file
   * @param customCode String array for custom JavaScript code
   */
  public void setCustomCode(String[] customCode) {
    // Lines are written as given, with no escaping, after the axes, and only when every series was
    // supported.
    this.customCode=customCode;
  }

  public void setSourceScriptPath(String path) {
    this.sourceScript=path;
  }
}

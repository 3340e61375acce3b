/*
 * Turns a chart's series data into text one point per line, for saving to a file or copying to the
 * clipboard. getContent first calls prepare, which picks a series and sets the protected has*
 * flags that subclasses can read. It then asks the subclass's pointToString for each row index and
 * joins the rows with textLineSeparator. When no series is set, the row count is the largest point
 * count among the chart's series.
 */
package com.steema.teechart.exports;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.styles.Series;
import com.steema.teechart.styles.ValueList;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public abstract class DataExportFormat {

  /**
   * True when the series' non-mandatory values are not just 0, 1, 2… by index. For example, with
   * three points whose values are 0,5,2, the first and last match, but the loop finds 5 at index 1
   * and returns true.
   */
  private static boolean hasNoMandatoryValues(Series s) {
    if (s.getCount() > 0) {
      ValueList notMandatory = s.getNotMandatory();

      if (notMandatory.getFirst() != 0 || notMandatory.getLast() != s.getCount() - 1)
        return true;
      else {
        // Caps the scan at index 10000, so very long series cost a bounded check.
        int ti = s.getCount() - 1;

        // Only the first 10000 points are checked
        if (ti >= 10000)
          ti = 10000;
        else
          ti = s.getCount() - 1;

        for (int t = 0; t <= ti; t++)
          if (notMandatory.getValue(t) != t)
            return true;
      }
    }

    // An empty series counts as having only index-based values.
    return false;
  }

  public DataExportFormat(IBaseChart ichart, Series series) {
    this(ichart);
    this.series = series;
  }

  public DataExportFormat(IBaseChart ichart) {
    chart = ichart;
  }

  /**
   * Returns -1 when no series is set and the chart has none, so getContent's loop writes no rows.
   * With series of 3 and 5 points, 5 rows are written.
   */
  private int maxSeriesCount() {

    if (series != null) {
      return series.getCount();
    } else {
      int count = -1;

      for (int i = 0; i < chart.getSeriesCount(); i++) {
        Series ser = chart.getSeries(i);

        if (ser.getCount() > count)
          count = ser.getCount();
      }

      return count;
    }
  }

  private void seriesGuessContents(Series s) {
    hasNoMandatory = hasNoMandatoryValues(s);
    hasColors = s.hasColors();
    hasLabels = s.hasLabels();

    hasMarkPositions = s.getMarks().getPositions().existCustom();
  }

  public void copyToClipboard() {
    chart.getParent().copyToClipboard(getContent());
  }

  /**
   * prepare runs before any row is built so the has* flags reflect the current data. Rows beyond a
   * shorter series' count are still requested from pointToString.
   */
  public String getContent() {
    prepare();

    int ti = maxSeriesCount();

    String content = "";

    for (int t = 0; t < ti; t++)
      content = content + pointToString(t) + textLineSeparator;

    return content;
  }

  public String getDataFormat() {
    return "";
  }

  public String getFileExtension() {
    return fileExtension;
  }

  public String getFilterFiles() {
    return "";
  }

  public boolean getIncludeHeader() {
    return includeHeader;
  }

  public boolean getIncludeIndex() {
    return includeIndex;
  }

  public boolean getIncludeLabels() {
    return includeLabels;
  }

  public boolean getIncludeSeriesTitle() {
    return includeSeriesTitle;
  }

  public Series getSeries() {
    return series;
  }

  public String getTextLineSeparator() {
    return textLineSeparator;
  }

  /**
   * Uses the set series, or else the first chart series with at least one point. If neither
   * exists, the flags keep their earlier values.
   */
  public void prepare() {
    Series s = series;

    if (s == null) {

      if (chart.getSeriesCount() > 0)
        for (int t = 0; t < chart.getSeriesCount(); t++)
          if (chart.getSeries(t).getCount() != 0) {
            s = chart.getSeries(t);
            break;
          }
    }

    if (s != null)
      seriesGuessContents(s);

    // Turning off includeLabels overrides the series' own labels flag.
    if (!includeLabels)
      hasLabels = false;
  }

  /**
   * The writer is closed by save(FileWriter) once the content is written.
   */
  public void save(String fileName) throws IOException {
    File f = new File(fileName);
    FileWriter fw = new FileWriter(f);
    save(fw);
  }

  public void setFileExtension(String value) {
    fileExtension = value;
  }

  public void setIncludeHeader(boolean value) {
    includeHeader = value;
  }

  public void setIncludeIndex(boolean value) {
    includeIndex = value;
  }

  public void setIncludeLabels(boolean value) {
    includeLabels = value;
  }

  public void setIncludeSeriesTitle(boolean value) {
    includeSeriesTitle = value;
  }

  public void setSeries(Series value) {
    series = value;
  }

  public void setTextLineSeparator(String value) {
    textLineSeparator = value;
  }

  public abstract String pointToString(int valueIndex);

  public void save(FileWriter fw) throws IOException {
    PrintWriter f = new PrintWriter(fw);

    String content = getContent();
    f.write(content);

    f.flush();
    f.close();
  }

  protected boolean hasColors;

  protected boolean hasLabels;

  protected boolean hasMarkPositions;
  protected boolean hasNoMandatory;

  private boolean includeHeader;

  private boolean includeIndex;

  private boolean includeLabels = true;

  private boolean includeSeriesTitle;
  private String textLineSeparator = "\r\n";

  public String fileExtension = "";

  protected IBaseChart chart;
  protected Series series;
}

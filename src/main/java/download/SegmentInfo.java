package download;

/**
 * An information object for segment.
 */
public final class SegmentInfo
{
    /**
     * id of containing file.
     */
    public String       fileId;
    /**
     * segment index.
     */
    public int          segmentIndex;
    /**
     * indicates whether this segment is last segment of file.
     */
    public boolean      lastSegment;

    /**
     * extended field.
     */
    public int[] optionalData;


    public String getFileId()
    {
        return fileId;
    }

    /**
     * This returns the stored array itself, so a caller that changes it changes this segment.
     */
    public int[] getOptionalData()
    {
        return optionalData;
    }

    public int getSegmentIndex()
    {
        return segmentIndex;
    }

    public boolean isLastSegment()
    {
        return lastSegment;
    }

    public void setFileId(final String fileId)
    {
        this.fileId = fileId;
    }

    public void setLastSegment(final boolean lastSegment)
    {
        this.lastSegment = lastSegment;
    }

    /**
     * The array is kept by reference, so later changes by the caller show up here.
     */
    public void setOptionalData(final int[] optionalData)
    {
        this.optionalData = optionalData;
    }

    /**
     * The index is stored as given, with no range check.
     */
    public void setSegmentIndex(final int segmentIndex)
    {
        this.segmentIndex = segmentIndex;
    }
}

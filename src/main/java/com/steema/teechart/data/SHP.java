/*
 * Loads polyline and polygon records from a shapefile's .shp file and its .shx index into a Map
 * series as Polygon shapes. loadMap reads each file whole into a little-endian ByteBuffer, checks
 * each header's file code and takes the record count from the index header. For each record it
 * then reads the record headers from both buffers and passes the main buffer to loadShape.
 * loadShape and readPoints share the ShapeType and pointsRead fields and depend on each buffer's
 * position advancing strictly in file order, so the reads must stay in this sequence.
 */
package com.steema.teechart.data;

import com.steema.teechart.styles.Map;
import com.steema.teechart.styles.Polygon;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;

public class SHP
{
	/**
	 * Shape type of the record being read; loadMap sets it just before each loadShape call.
	 */
	private int              ShapeType;
	
	/**
	 * Exclusive upper bound of the random Z given to every polygon of one record.
	 */
	private int           	 SHPMaxRandom =1000000;
	
	/**
	 * Shape type codes; loadShape tests the literals 3 and 5, the values of SHP_POLYLINE and
	 * SHP_POLYGON, not these fields.
	 */
	private int              SHP_NULL       =0;
	private int              SHP_POINT      =1;
	private int              SHP_POLYLINE   =3;
	private int              SHP_POLYGON    =5;
	private int              SHP_MULTIPOINT =8;
	private int              SHP_POINTZ     =11;
	private int              SHP_POLYLINEZ  =13;
	private int              SHP_POLYGONZ   =15;
	private int              SHP_MULTIPOINTZ=18;
	private int              SHP_POINTM     =21;
	private int              SHP_POLYLINEM  =23;
	private int              SHP_POLYGONM   =25;
	private int              SHP_MULTIPOINTM=28;
	private int              SHP_MULTIPATCH =31;
	
	private Random           rnd;	
	/**
	 * Points already read in the current record; loadShape resets it to 0 for each record.
	 */
	private int              pointsRead;
	
	public SHP()
	{
		super();
		rnd=new Random();
	}
	
	public class SHPRecordHeader 
	{
		public int RecordNumber;
		public int RecordLength; 	
	}
	
	public class SHPHeader
	{
		public int    FileCode;
		public int    Unused1;
		public int    Unused2;
		public int    Unused3;
		public int    Unused4;
		public int    Unused5;
		public int    FileLength;
		public int    Version;
		public int    ShapeType;
		public double XMin;
		public double YMin;
		public double XMax;
		public double YMax;
		public double ZMin;
		public double ZMax;
		public double MMin;
		public double MMax;
	}

	
	/**
	 * Drains the stream in 16384-byte chunks until read returns -1; an empty stream gives an empty
	 * array.
	 */
	private byte[] byteArrayFromInputStream(InputStream in2) throws IOException 
	{
		ByteArrayOutputStream bo=new ByteArrayOutputStream();
		byte[] b=new byte[0x4000];
		
		int n;
		while ((n = in2.read(b, 0, b.length)) != -1) bo.write(b, 0, n);
		return bo.toByteArray();
	}
	
	/**
	 * Maps a header double's position in file order to its field; indices outside 0 to 7 are
	 * ignored.
	 */
	private void addDouble(SHPHeader p0, int index, double val) 
	{
		switch (index) {
		   case 0:
		       p0.XMin = val;
		       break;
		   case 1:
		       p0.YMin = val;
		       break;
		   case 2:
		       p0.XMax = val;
		       break;
		   case 3:
		       p0.YMax = val;
		       break;
		   case 4:
		       p0.ZMin = val;
		       break;
		   case 5:
		       p0.ZMax = val;
		       break;
		   case 6:
		       p0.MMin = val;
		       break;
		   case 7:
		       p0.MMax = val;
		       break;
		   default:
		       break;
		}
	}
	
	private void addInteger(SHPRecordHeader p0, int index, int val) 
	{
		switch (index)
		{
		    case 0:
		        p0.RecordNumber = val;
		        break;
		    case 1:
		        p0.RecordLength = val;
		        break;
		    default:
		        break;
		}
	}
	
	/**
	 * Same mapping for the nine leading header integers; FileCode and FileLength are stored
	 * exactly as read, bytes still swapped.
	 */
	private void addInteger(SHPHeader p0, int index, int val) 
	{
		switch (index)
		{
		    case 0:
		        p0.FileCode = val;
		        break;
		    case 1:
		        p0.Unused1 = val;
		        break;
		    case 2:
		        p0.Unused2 = val;
		        break;
		    case 3:
		        p0.Unused3 = val;
		        break;
		    case 4:
		        p0.Unused4 = val;
		        break;
		    case 5:
		        p0.Unused5 = val;
		        break;
		    case 6:
		        p0.FileLength = val;
		        break;
		    case 7:
		        p0.Version = val;
		        break;
		    case 8:
		        p0.ShapeType = val;
		        break;
		    default:
		        break;
		}
	}
	
	/**
	 * Splits val into four bytes, least significant first, returned as unsigned values 0 to 255;
	 * 0x01000000 gives {0, 0, 0, 1}.
	 */
	private short[] integerBytes(int val) 
	{
		byte[] b=new byte[4];
		b[0] = (byte)val;
		b[1] = (byte)(val >>> 8);
		b[2] = (byte)(val >>> 16);
		b[3] = (byte)(val >>> 24);

		return integerShorts(b,val);
	}

	private short[] integerShorts(byte[] val, int integerval)
	{
		short[] s=new short[4];

		for(short i=0;i!=4;i++)
		{
			// A byte above 127 is negative in Java, so its unsigned value is recomputed from the
			// int by shifting and masking.
			if (val[i]>=0) s[i]=(short)val[i]; 
			else s[i]=(short)((integerval >>> (short)(i*8)) & 0xFF);
		}

		return s;
	}
	
	private void loadShape(ByteBuffer br , Map pMap, String FieldLabel, String FieldRandom, int pRecord)
			throws IOException, Exception 
	{
		int              iPart;
		
		Polygon iPolygon;
		
		double Z;
		
		int[] Parts   = new int[9999];
		int NumParts  = 0;
		int NumPoints = 0;
		
		// Any other type, including a null shape, aborts the whole load with an exception.
		switch (ShapeType) 
		{
		case 3:
		case 5:
			break;
		default:
			throw new Exception("Invalid ShapeType " + ShapeType);
		}

		//Bounding Box
		double xmin = br.getDouble();
		double ymin = br.getDouble();
		double xmax = br.getDouble();
		double ymax = br.getDouble();

		//Number of parts and points
		NumParts = br.getInt();
		NumPoints = br.getInt();

		if (NumParts > 10000)
		{
			throw new Exception("Maximum number of parts exceeded: "  +NumParts);
		}

		// Each entry is the starting index of a part within the record's points, e.g. {0, 4} for
		// two parts.
		for(iPart = 0;iPart < NumParts;iPart++)			
				Parts[iPart] = br.getInt();
		

		// One Z in [0, 1000000) is shared by every part of this record.
		Z = (double)rnd.nextDouble()*SHPMaxRandom;
		
		pointsRead=0;		

		// Each part reads up to the next part's start, or to NumPoints for the last; with
		// NumPoints 10 and Parts {0, 4}, part 1 reads 4 - 0 = 4 points and part 2 reads 10 - 4 =
		// 6.
		for(iPart = 1;iPart<=NumParts; iPart++)
		{			
			iPolygon = new Polygon(pMap.getShapes(), pMap.getChart());
			
			if (iPart == NumParts) readPoints(br,iPolygon,NumPoints);
			else readPoints(br,iPolygon,Parts[iPart]);
			
			int P0 = pMap.getShapes().add(iPolygon);
			// Type 5 polygons are closed, type 3 polylines open.
			pMap.getShapes().getPolygon(P0).setClosed(ShapeType==5);
			pMap.getShapes().getPolygon(P0).setZ(Z);
			pMap.getShapes().getPolygon(P0).setText("");
		}
	}
	
	private void readPoints(ByteBuffer br, Polygon pPoly, int numPoints) throws IOException 
	{
		pPoly.getPoints().beginUpdate();
		
		// numPoints is this part's end index within the record, so subtracting pointsRead gives
		// its count; pointsRead then becomes that end index.
		for(int iPoint = 0;iPoint < numPoints-pointsRead; iPoint++)
		{
			double x=br.getDouble();		
			double y=br.getDouble();		
			pPoly.add(x,y);
		}
		
		pointsRead=numPoints;
		pPoly.getPoints().endUpdate();
	}	

	private void readRecordHeader(ByteBuffer br , SHPRecordHeader RecHeader) throws IOException
	{
		// Consumes 8 bytes; in the .shx buffer that is one whole index entry.
		for(int iInteger = 0;iInteger !=2; iInteger++)
		{
			int aReadInteger = br.getInt();			
			addInteger(RecHeader, iInteger, aReadInteger);
		}

		// Inverse the byte order of RecNum and RecLen
		RecHeader.RecordNumber = reverse(RecHeader.RecordNumber);		
		RecHeader.RecordLength = reverse(RecHeader.RecordLength);
	}

	/**
	 * Reverses byte order by putting the least significant byte on top; a value read as 0x0A000000
	 * becomes 10.
	 */
	private int reverse(int val)
	{
		short[] s=integerBytes(val);

		val=s[0]*0x1000000;
		val=val+s[1]*0x10000;
		val=val+s[2]*0x100;
		val=val+s[3];
        return val; 
	}
	
	private int showHeader(SHPHeader fileHeader)
	{
		int nRecords;

		short[] s;

		// FileLength counts 16-bit words and is stored byte-swapped, so it is rebuilt most
		// significant byte first; 54 words give (108 - 100) / 8 = 1 record.
		s=integerBytes(fileHeader.FileLength);
		nRecords = s[3];
		nRecords = nRecords+s[2]*0x100;
		nRecords = nRecords+s[1]*0x10000;
		nRecords = nRecords+s[0]*0x1000000;

		nRecords = nRecords*2;
		nRecords = (nRecords - (50*2));	// These '50's are just 16-bit words in the header

		nRecords = nRecords / 8;	// Each index record takes 8 bytes

		return nRecords;
	}

	private void readSHPHeader(ByteBuffer br, SHPHeader pFileHeader) throws IOException 
	{
		// Nine integers (36 bytes) and then eight doubles (64 bytes) leave the buffer at offset
		// 100, where the first record begins.
		for(int iInteger = 0;iInteger !=9; iInteger++)
		{
			int aReadInteger = br.getInt();			
			addInteger(pFileHeader, iInteger, aReadInteger);
		}

		for(int iDouble = 0;iDouble !=8; iDouble++)
		{
			double aDouble = br.getDouble();
			addDouble(pFileHeader, iDouble, aDouble);
		}
	}

	
	private String replaceFilePath(String FullFilePath, String Suffix)
	{
		
		File file = new File(FullFilePath);

		file.exists();
		
		String s;
		int a;
		
		a=FullFilePath.lastIndexOf(".");
		// A dot before the last separator belongs to a directory, so the suffix goes on the full
		// path; with '/' as separator, "maps.v1/world" becomes "maps.v1/world.shp" and
		// "maps/world.dat" becomes "maps/world.shp".
		if (a < FullFilePath.lastIndexOf(File.separatorChar)) a=-1;
		
		if (a==-1)
		{
			s = FullFilePath;
			s += Suffix;
		}
		else
		{
			s = FullFilePath.substring(0, a);
			s += Suffix;
		}

		file = new File(s);

		// A missing target file gives an empty name, which the later FileInputStream rejects when
		// not loading from resources.
		if (!file.exists()) return "";

		return s;
	}
	
	private void verifySignature(int signature, String fullFileName) throws Exception 
	{
		short[] s;

		// Verify it's a file we recognize by building the unsigned integer in native byte order
		s = integerBytes(signature);

		// The file code's bytes, least significant first, must be 0, 0, 39 and then 10 or 13, or
		// loading stops with an exception naming the file.
		if ((s[0] != 0) || (s[1] != 0) || (s[2] != 39) || ((s[3] != 10) && (s[3] != 13))) throw new Exception("Invalid file: " + fullFileName);
	}

	/**
	 * The shorter overloads pass null for omitted field names and false for fromRes.
	 */
	public void loadMap(Map pMap, String FullFileName) throws FileNotFoundException, IOException, ClassNotFoundException, Exception
	{
		loadMap(pMap,FullFileName,null,null,null);
	}

	public void loadMap(Map pMap, String FullFileName, boolean fromRes) throws FileNotFoundException, IOException, ClassNotFoundException, Exception
	{
		loadMap(pMap,FullFileName,null,null,null,fromRes);
	}
	
	
	public void loadMap(Map pMap, String FullFileName, String PointLabelFieldName) throws FileNotFoundException, IOException, ClassNotFoundException, Exception
	{
		loadMap(pMap,FullFileName,null,null,PointLabelFieldName);
	}

	public void loadMap(Map pMap, String FullFileName, String FieldPointName, String FieldSizeZName, String PointLabelFieldName) throws FileNotFoundException, IOException, ClassNotFoundException, Exception
	{
		loadMap(pMap,FullFileName,FieldPointName,FieldSizeZName,PointLabelFieldName,false);
	}

	public void loadMap(Map pMap, String FullFileName, String FieldPointName, String FieldSizeZName, String PointLabelFieldName, boolean fromRes) throws FileNotFoundException, IOException, ClassNotFoundException, Exception
	{
		SHPHeader      aSHPHeader;
		SHPRecordHeader RecHeader;
		
		aSHPHeader = new SHPHeader();
		RecHeader = new SHPRecordHeader();
		
		String  FileName, FileExtension;
		InputStream bis;
		
		FileExtension = (".shp");
		FileName = replaceFilePath(FullFileName, FileExtension);
		
		// With fromRes the given name is used bare under the maps resource path with the extension
		// added, not the name from replaceFilePath.
		if (fromRes) bis=this.getClass().getResourceAsStream("/com/steema/teechart/styles/maps/"+FullFileName+".shp");
		else bis=new BufferedInputStream(new FileInputStream(FileName));

		byte[] b=byteArrayFromInputStream(bis);

		ByteBuffer br=ByteBuffer.wrap(b);
		// Little-endian fits the header doubles and coordinates; big-endian integers such as
		// record headers and FileLength are swapped by hand.
		br.order(ByteOrder.LITTLE_ENDIAN);
		
		try
		{
			br.position(0);
			
			readSHPHeader(br, aSHPHeader);

			verifySignature(aSHPHeader.FileCode, FileName);

			// This count from the .shp header is replaced by the .shx one below, which drives the
			// loop.
			int totalRecords = showHeader(aSHPHeader);

			FileExtension = (".shx");
			FileName = replaceFilePath(FullFileName, FileExtension);

			InputStream indexStream;
			if (fromRes) indexStream=this.getClass().getResourceAsStream("/com/steema/teechart/styles/maps/"+FullFileName+".shx");
			else indexStream=new BufferedInputStream(new FileInputStream(FileName));

			b=byteArrayFromInputStream(indexStream);
			ByteBuffer ix=ByteBuffer.wrap(b);			
			ix.order(ByteOrder.LITTLE_ENDIAN);
			
			try
			{
				ix.position(0);
				
				readSHPHeader(ix, aSHPHeader);

				verifySignature(aSHPHeader.FileCode, FileName);

				totalRecords = showHeader(aSHPHeader);

				// Existing shapes are cleared and repainting is paused while records are added,
				// then restored after the loop.
				pMap.clear();
				pMap.beginUpdate();

				boolean OldRepaint=true;

				if (pMap.getChart()!=null)
				{
					OldRepaint=pMap.getChart().getAutoRepaint();
				    pMap.getChart().setAutoRepaint(false);
				}

				int totalRecordsLoaded = 1;
				while (totalRecordsLoaded<=totalRecords)
				{
					// The index entry only keeps the .shx buffer in step; the .shp record header
					// read next overwrites its values and moves br to the record content.
					readRecordHeader(ix , RecHeader);
					readRecordHeader(br , RecHeader);

					long offset=br.position();					
					// Each record's content starts with its shape type, read before loadShape
					// consumes the rest.
					ShapeType = br.getInt();

					loadShape(br, pMap , FieldPointName, FieldSizeZName, totalRecordsLoaded-1);					
					totalRecordsLoaded++;
				}

				pMap.endUpdate();

				if (pMap.getChart()!=null) pMap.getChart().setAutoRepaint(OldRepaint);
			}
			finally
			{
				indexStream.close();
			}			
		}
		finally 
		{
			bis.close();
		}
	}	
}

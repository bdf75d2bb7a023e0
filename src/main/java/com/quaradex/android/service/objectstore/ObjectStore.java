package com.quaradex.android.service.objectstore;

import android.content.Context;

import com.velbelix.api.domain.DomainFactory;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.data.models.ServiceInstance;
import com.quaradex.android.util.TwcLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Object store for persisting objects to a file.
 */
@Deprecated
public class ObjectStore
{
	private static final String TAG = "ObjectStore";

	public static final ServiceInstance<ObjectStore> instance = new ServiceInstance<>( ObjectStore.class, ServiceInstance.EVENTS_CLEARALL );

	private final Context appContext = PresentationFactory.getApplicationPresentationData().getAppContext();
	/**
	 * Captured once at construction, so files stay tied to the account current at that moment.
	 */
	private final String userName = DomainFactory.getAccountDomainData().getAccount().getUsername();

	private String makeFileName( String objectName )
	{
		// For example, objectName "recent" and username "user1" give "recent-user1.txt".
		return objectName + "-" + userName + ".txt";
	}

	/**
	 * Read a single line from a file identified by the given object name. Lines in the file will be delimited by '\n'
	 */
	public String restoreString( String objectName )
	{
		final ArrayList<String> lines = restoreStringList( objectName );
		// Null when the list is empty, which covers a missing or unreadable file. Otherwise only
		// the first line is returned.
		return (lines != null && lines.size() > 0) ? lines.get( 0 ) : null;
	}

	/**
	 * Read lines from a file identified by the given object name. Lines in the file will be delimited by '\n'
	 */
	public ArrayList<String> restoreStringList( String objectName )
	{
		// Never null. A read error midway returns the lines read before it.
		final ArrayList<String> stringList = new ArrayList<>();
		final String fileName = makeFileName( objectName );
		BufferedReader bufferedReader = null;

		try
		{
			bufferedReader = new BufferedReader( new InputStreamReader( appContext.openFileInput( fileName ) ) );
			String line;
			while( ( line = bufferedReader.readLine() ) != null )
			{
				stringList.add( line );
			}
			bufferedReader.close();
		}
		catch( FileNotFoundException e )
		{
			// A missing file only logs a warning and yields an empty list.
			TwcLog.w( TAG, "File not found :", fileName );
		}
		catch( Throwable t )
		{
			TwcLog.e( TAG, "Error while reading file " + fileName, t );
			// The close on the normal path was skipped, so the reader is closed here.
			if( bufferedReader != null )
			{
				try
				{
					bufferedReader.close();
				}
				catch( IOException e )
				{
					TwcLog.e( TAG, "Error while closing bufferedReader " + e );
				}
			}
		}

		TwcLog.i( TAG, "restoreStringList() objectName=", objectName, ", stringList=", stringList );

		return stringList;
	}

	/**
	 * Persist a single string to a file identified by the given object name.
	 */
	public boolean saveString( String objectName, String str )
	{
		final ArrayList<String> stringList = new ArrayList<>();
		// A null str is written as the text "null" by the concatenation below.
		stringList.add( str );
		return saveStringList( objectName, stringList );
	}

	/**
	 * Persist strings to a file identified by the given object name.
	 */
	public boolean saveStringList( String objectName, ArrayList<String> stringList )
	{
		final String fileName = makeFileName( objectName );
		BufferedWriter bufferedWriter = null;

		try
		{
			// MODE_PRIVATE replaces any earlier contents of the file rather than appending.
			bufferedWriter = new BufferedWriter( new OutputStreamWriter( appContext.openFileOutput( fileName, Context.MODE_PRIVATE ) ) );
			for( String str : stringList )
			{
				// Each string ends with the platform separator, which readLine splits on when
				// restoring.
				bufferedWriter.write( str + System.getProperty( "line.separator" ) );
			}
			bufferedWriter.flush();
			bufferedWriter.close();
		}
		catch( Throwable t )
		{
			TwcLog.e( TAG, "Error while writing file " + fileName, t );
			if( bufferedWriter != null )
			{
				try
				{
					bufferedWriter.close();
				}
				catch( IOException e )
				{
					TwcLog.e( TAG, "Error while closing bufferedWriter " + e );
				}
			}
			// Any failure returns false, and the file may be left partly written.
			return false;
		}

		return true;
	}
}

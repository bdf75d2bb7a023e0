/*
 * A list of Recording objects with bulk helpers that set a flag or state on each element through
 * that element's own setter, so each call also cascades into that recording's episodes. Recording
 * stores a series' episodes in one of these.
 */
package com.velbelix.data.models.rdvr;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class RecordingList extends ArrayList< Recording > implements Serializable
{
    private static final long serialVersionUID = 1L;

    // ----------------------------------------------------------
    public RecordingList()
    {
        super();
    }

    // ----------------------------------------------------------
    public RecordingList( Collection< ? extends Recording > other )
    {
        // Copies the references, so the new list holds the same Recording objects as the source.
        super( other );
    }

    // ----------------------------------------------------------
    public RecordingList( int initialCapacity )
    {
        super( initialCapacity );
    }

    // ----------------------------------------------------------
    public void setExpandedInList( boolean expandInList )
    {
        for ( Recording r : this )
        {
            r.setExpandInList( expandInList );
        }
    }

    // ----------------------------------------------------------
    public void setMarkedForDelete( boolean markForDelete )
    {
        for ( Recording r : this )
        {
            r.setMarkedForDelete( markForDelete );
        }
    }

    // ----------------------------------------------------------
    public void removeRecordingsWithSeriesTmsId( String seriesTmsId )
    {
        // Walks from the end so that removing an element does not shift the ones not yet visited;
        // a recording with no series id never matches, and a null argument removes nothing.
        for ( int i = this.size() - 1; i >= 0; --i )
        {
            Recording r = this.get( i );
            if ( r.getSeriesTmsId() != null && r.getSeriesTmsId().equals( seriesTmsId ) )
            {
                this.remove( i );
            }
        }
    }

    // ----------------------------------------------------------
    public void clearMovedInSeriesPriority()
    {
        for ( Recording r : this )
        {
            r.setMovedInSeriesPriority( false );
        }
    }

    // ----------------------------------------------------------
    public void setStateForAll( RecordingState state )
    {
        for ( Recording r : this )
        {
            r.setRecordingState( state );
        }
    }
}

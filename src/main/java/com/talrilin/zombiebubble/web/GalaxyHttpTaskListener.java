/*
 * Callbacks GalaxyHttpTask calls on the UI thread: failure, cancellation, step progress and
 * response bytes.
 */
package com.talrilin.zombiebubble.web;

public interface GalaxyHttpTaskListener 
{
	public void OnHttpTaskError( Exception ex );
	public void OnHttpTaskCancel();
	public void OnHttpTaskProgressUpdate( int totalCount, int updateCount );
	public void OnHttpTaskFinish( byte[] responseBuffer ) ;
}

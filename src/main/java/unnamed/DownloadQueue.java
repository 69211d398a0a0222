/*
 * A process-wide singleton that caps running downloads at two and tracks each download id through
 * queued, active, running and paused collections. enqueue puts a download into activeDownloads,
 * marks it pending and calls startNext. startNext starts downloads first in queuedIds order, then
 * in activeDownloads insertion order, moving each started one to runningDownloads. onStatusChanged
 * frees the running slot, parks or pauses downloads when the network check fails, and calls
 * startNext again. Every instance method except markForRetry, which only clearAll calls,
 * synchronizes on the instance, so all five collections change under one lock.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DownloadQueue
{
	private static final DownloadQueue instance = new DownloadQueue();

	private final List<Long> pausedIds = new LinkedList<Long>();
	/**
	 * Insertion-ordered, so startNext's second pass starts active downloads in the order they were
	 * added.
	 */
	private final LinkedHashMap<Long, DownloadInfo> queuedDownloads = new LinkedHashMap<Long, DownloadInfo>();
	private final List<Long> queuedIds = new LinkedList<Long>();
	private final LinkedHashMap<Long, DownloadInfo> activeDownloads = new LinkedHashMap<Long, DownloadInfo>();
	private final HashMap<Long, DownloadInfo> runningDownloads = new HashMap<Long, DownloadInfo>();

	public static DownloadQueue getInstance()
	{
		return instance;
	}

	synchronized void enqueue(DownloadInfo download)
	{
		// Downloads whose MIME type contains "appstore#" are ignored entirely.
		if (TextUtils.isEmpty(download.mimeType) || !download.mimeType.contains("appstore#"))
		{
			queueDownload(download);
			if (!activeDownloads.containsKey(download.id))
			{
				AppLogger.info("DownloadHandler", "enqueued download. getId: " + download.id + ", uri: " + download.uri);
				activeDownloads.put(download.id, download);

				download.markPending();

				startNext();
			}
		}
	}

	private synchronized void startNext()
	{
		// 逐个判断是否要启动任务
		ArrayList<Long> tempList = new ArrayList<Long>();
		Iterator<Long> it;
		if (!queuedIds.isEmpty())
		{
			it = queuedIds.iterator();
			// Once runningDownloads holds two entries, both passes stop and the rest wait for
			// onStatusChanged.
			while (runningDownloads.size() < 2 && it.hasNext())
			{
				Long id = it.next();
				if (!runningDownloads.containsKey(id))
				{
					DownloadInfo download = activeDownloads.get(id);
					if (download != null)
					{
						// A status-193 entry is dropped from activeDownloads and queuedIds without
						// being started.
						if (download.status == 193)
						{
							tempList.add(id);
							it.remove();
						}
						else
						{
							download.startDownload();
							tempList.add(id);
							runningDownloads.put(id, activeDownloads.get(id));
						}
					}
				}
			}
		}

		// Removals from activeDownloads are collected in tempList and applied after each pass,
		// because removing through the map while iterating its key set would throw
		// ConcurrentModificationException.
		for (Long id:tempList)
		{
			activeDownloads.remove(id);
		}

		it = activeDownloads.keySet().iterator();
		// For example, with one download running and active ids A then B, A starts, the count
		// reaches two and B stays active.
		while (runningDownloads.size() < 2 && it.hasNext())
		{
			Long id = it.next();
			DownloadInfo download = activeDownloads.get(id);
			if (download.status == 193)
			{
				tempList.add(id);
			}
			else
			{
				download.startDownload();
				tempList.add(id);
				runningDownloads.put(id, activeDownloads.get(id));
				AppLogger.info("DownloadHandler", "started download for : " + id);
			}
		}
		for (Long id:tempList)
		{
			activeDownloads.remove(id);
		}
	}

	synchronized boolean isActive(long id)
	{
		return activeDownloads.containsKey(id) || runningDownloads.containsKey(id);
	}

	synchronized boolean isPaused(long id)
	{
		return pausedIds.contains(id);
	}

	public synchronized void removePaused(long... ids)
	{
		for (long id:ids)
		{
			// The long argument boxes to Long, so List.remove(Object) removes the value, not an
			// index.
			if (pausedIds.contains(id))
			{
				pausedIds.remove(id);
			}
		}
	}

	public synchronized void addQueued(long... ids)
	{
		for (long id:ids)
		{
			// Duplicates are skipped, so queuedIds holds each id once, in insertion order.
			if (!queuedIds.contains(id))
			{
				queuedIds.add(id);
			}
		}
	}

	synchronized void queueDownload(DownloadInfo download)
	{
		// Does nothing while no download is parked.
		if (queuedDownloads.isEmpty())
		{
			return;
		}

		if (queuedDownloads.containsKey(download.id))
		{
			queuedDownloads.put(download.id, download);
		}
		int code = download.checkNetwork();
		boolean isNetWorkConnected = NetworkUtils.isNetworkAvailable(AppContext.context);
		// When the entry passes the network check and a connection exists, every parked download
		// not already active is moved to activeDownloads, marked pending and offered to startNext.
		// Each one leaves the parked map, whether it was moved or not.
		if (code == 1 && isNetWorkConnected)
		{
			Iterator<Map.Entry<Long, DownloadInfo>> it = queuedDownloads.entrySet().iterator();

			while (it.hasNext())
			{
				Map.Entry<Long, DownloadInfo> entry = it.next();
				Long key = entry.getKey();
				DownloadInfo v = entry.getValue();
				if (!activeDownloads.containsKey(key) && v != null)
				{
					activeDownloads.put(key, v);

					v.markPending();

					startNext();
				}
				it.remove();
			}
		}
	}

	synchronized void onStatusChanged(long downloadId, int newStatus)
	{
		// 任务完成后从runningDownloaders里remove掉
		DownloadInfo download = runningDownloads.remove(downloadId);
		if (queuedIds.contains(downloadId))
		{
			// A queued download whose new status is 194 or 195 goes back to activeDownloads if the
			// network passes. Otherwise it is parked, and it and every active and running id are
			// added to pausedIds.
			if (newStatus == 194
					|| newStatus == 195)
			{
				int code = download.checkNetwork();
				boolean isNetWorkConnected = NetworkUtils.isNetworkAvailable(AppContext.context);
				if (code == 1 && isNetWorkConnected)
				{
					if (!activeDownloads.containsKey(downloadId))
					{
						activeDownloads.put(downloadId, download);
						download.markPending();
					}
				}
				else
				{
					if (!queuedDownloads.containsKey(downloadId))
					{
						queuedDownloads.put(downloadId, download);
					}
					if (!pausedIds.contains(downloadId))
					{
						pausedIds.add(downloadId);
					}

					for (Long id:activeDownloads.keySet())
					{
						if (!pausedIds.contains(id))
						{
							pausedIds.add(id);
						}
					}
					for (Long id:runningDownloads.keySet())
					{
						if (!pausedIds.contains(id))
						{
							pausedIds.add(id);
						}
					}
				}
			}
			else if (newStatus == -1)
			{
				queuedIds.remove(downloadId);
				queuedDownloads.remove(downloadId);
				pausedIds.remove(downloadId);
			}
			else
			{
				queuedIds.remove(downloadId);
				queuedDownloads.remove(downloadId);
			}
		}
		else
		{
			// For a download outside queuedIds, status 194, 195 or 196 adds it and every active
			// and running id to pausedIds, and -1 clears its paused mark.
			if (newStatus == 195
					|| newStatus == 196
					|| newStatus == 194)
			{
				if (!pausedIds.contains(downloadId))
				{
					pausedIds.add(downloadId);
				}

				for (Long id:activeDownloads.keySet())
				{
					if (!pausedIds.contains(id))
					{
						pausedIds.add(id);
					}
				}

				for (Long id:runningDownloads.keySet())
				{
					if (!pausedIds.contains(id))
					{
						pausedIds.add(id);
					}
				}
			}
			else if (newStatus == -1)
			{
				pausedIds.remove(downloadId);
			}
		}
		startNext();
		// With nothing active or running, wakes every thread waiting on this queue's monitor.
		if (runningDownloads.size() == 0 && activeDownloads.size() == 0)
		{
			notifyAll();
		}
	}

	public synchronized void clearAll()
	{
		// Both maps are marked, but only activeDownloads and the queued collections are emptied.
		markForRetry(activeDownloads);
		activeDownloads.clear();

		markForRetry(runningDownloads);

		queuedIds.clear();
		queuedDownloads.clear();
	}

	private void markForRetry(HashMap<Long, DownloadInfo> downloads)
	{
		for (Long id:downloads.keySet())
		{
			DownloadInfo info = downloads.get(id);
			// Only statuses in [190, 200) are changed, to control 1 and status 193, which
			// shouldStart and startNext skip.
			if (info != null && info.status >= 190 && info.status < 200)
			{
				info.control = 1;
				info.status = 193;
			}
		}
	}
}

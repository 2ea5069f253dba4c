/*
 * Keeps a bounded set of CacheId values in a TreeMap ordered by CacheIdComparator, and converts it
 * to and from an '@'-joined string such as "12|34@56|78". loadIds parses that string and passes
 * each id through addId, so reloaded ids obey the same capacity eviction as new ones. serialize
 * walks the map in comparator order to build the string. Every public method locks the instance,
 * so inserts, lookups and bulk loads never interleave.
 */
package app.device.util;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * <b>说明：</b> Id临时缓存类。
 */
public class IdCache 
{
	/**
	 * With a capacity of 0 or less nothing is ever stored: firstKey on the empty map throws, and
	 * addId's catch drops the insert.
	 */
	private final int capacity;	// Id的缓存容量。
	/**
	 * Each id is both key and value. Lookups go through the comparator, not CacheId.equals, so
	 * which ids count as duplicates depends on CacheIdComparator.
	 */
	private final TreeMap<CacheId, CacheId> entries = new TreeMap<CacheId, CacheId>( new CacheIdComparator(this) );
	
	/**
	 * 创建一个IdCache实例。
	 * @param capacity 容量。
	 */
	public IdCache(int capacity)
	{
		this.capacity = capacity;
	}

	/**
	 * 返回字符串形式（用“@”分割）的id列表。
	 */
	public String serialize()
	{
		String result = "";
		// This is the same monitor the synchronized methods use, so addId cannot change the map
		// while it is being walked.
		synchronized (this) 
		{
			try
			{
				StringBuilder idStr = new StringBuilder();
				Set<Map.Entry<CacheId, CacheId>> eset = entries.entrySet();
				int i=0;
				for (Map.Entry<CacheId, CacheId> entry : eset) 
				{
					CacheId value = entry.getValue();
					if(value==null) 
						continue;
					// The separator goes only between entries, so two entries give "a@b" with no
					// trailing '@'.
					if(i!=eset.size()-1) 
					{
						idStr.append(value.toString());
						idStr.append("@");
					}
					else
					{
						idStr.append(value.toString());
					}   
					i++;
				}
				result = idStr.toString();
				
				if( Logger.isDebugEnabled() )
					Logger.debug( "IdCache", "saveIds : " + result );
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 加载IdCache对象的Id序列（用“@”符号分割）
	 * @param ids Id序列。
	 */
	public void loadIds(String ids)
	{
		synchronized (this) 
		{
			if( StringUtils.isEmpty(ids) ) return;
			if( Logger.isDebugEnabled() )
				Logger.debug( "IdCache", "loadIds : " + ids );
			try 
			{
				// The cache is cleared only for non-empty input. An id that fails to parse is
				// skipped, and the ids after it are still loaded.
				entries.clear();
				String[] idsArray = ids.split("@");
				
				if(idsArray != null)
				{
					CacheId cacheId = null;
					for( String id : idsArray )
					{
						cacheId = new CacheId();
						try
						{
							cacheId.parse(id);
						}
						catch (NumberFormatException e)
						{
							e.printStackTrace();
							continue;
						}
						// Going through addId enforces capacity, so loading more ids than capacity
						// keeps at most capacity of them.
						addId( cacheId );
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Id是否存在的处理。
	 * @param cacheId Id
	 * @return Id已存在时为true，否则为false。
	 */
	public synchronized boolean containsId(CacheId cacheId)
	{
		boolean exists = false;
		if(cacheId==null) return false;
		exists = entries.containsKey(cacheId);
		
		if( Logger.isDebugEnabled() )
			Logger.debug( "IdCache", "isidExist : " + exists );
		return exists;
	}
		
	/**
	 * 获取缓存中与给定Id对应的Id。
	 * @return 缓存的Id，不存在时为null。
	 */
	public synchronized CacheId getId(CacheId cacheId) 
	{
		if(cacheId==null) return null;
		CacheId rId = null;
		try 
		{
			rId = entries.get(cacheId);
			if( Logger.isDebugEnabled() && rId != null )
				Logger.debug( "IdCache", "getId : " + rId.toString() );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return rId;
	}

	/**
	 * 添加Id进入缓存。
	 * @param cacheId Id。
	 */
	public synchronized void addId(CacheId cacheId) 
	{
		if(cacheId==null) return;
		try
		{
			if( Logger.isDebugEnabled() )
				Logger.debug( "IdCache", "addId : " + cacheId.toString() );
			
			if( Logger.isDebugEnabled() )
			{
				Logger.debug( "IdCache", "before removeIds" );
				this.serialize();
			}
			
			// Eviction happens only when the cache is full and the id is new, so re-adding a
			// present id never shrinks the cache. Example: with capacity 2 holding ids 1 and 2,
			// adding 3 removes the key the comparator sorts first.
			if (entries.size() >= capacity && !containsId(cacheId)) 
			{
				if( Logger.isDebugEnabled() )
					Logger.debug( "IdCache", "removeId : " + entries.get(entries.firstKey()).toString() );
				entries.remove(entries.firstKey());
			}

			// The old entry is removed before put because TreeMap.put on an existing key keeps the
			// old key object and swaps only the value, which would leave the old secondaryId in
			// the key.
			if (containsId(cacheId)) 
			{
				if( Logger.isDebugEnabled() )
					Logger.debug( "IdCache", "removeId : " + getId(cacheId).toString() );
				entries.remove( cacheId );
			}
			entries.put(cacheId, cacheId);
			
			if( Logger.isDebugEnabled() )
			{
				Logger.debug( "IdCache", "after removeIds" );
				this.serialize();
			}
				
			if( Logger.isDebugEnabled() )
				Logger.debug( "IdCache", "Ids size : " + entries.size() );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	public class CacheId
	{
		public Long primaryId;
		public long secondaryId;
		
		public CacheId()
		{
			
		}
		
		/**
		 * Splits on a literal '|', so "12|34" sets primaryId 12 and secondaryId 34, the inverse of
		 * toString. Input that does not split into exactly two parts leaves both fields unchanged.
		 * A non-numeric part throws NumberFormatException, which loadIds catches.
		 */
		public void parse( String idStr )
		{
			if(idStr==null) return;
			String[] ids = idStr.split("\\|");
			if( ids != null && ids.length == 2 )
			{
				this.primaryId = Long.valueOf(ids[0]);
				this.secondaryId = Long.valueOf(ids[1]);
			}
		}
		
		@Override
		public boolean equals(Object o)
		{
			if( o instanceof CacheId )
			{
				if( o == null ) return false;
				CacheId compareId = (CacheId)o;
				// Only primaryId takes part, here and in hashCode.
				if( this.primaryId.equals(compareId.primaryId) )
					return true;
				else
					return false;
			}
			else
			{
				return super.equals(o);
			}
		}
		
		@Override
		public int hashCode()
		{
			return this.primaryId.hashCode();
		}
		
		@Override
		public String toString()
		{
			return this.primaryId + "|" + this.secondaryId;
		}
	}
}

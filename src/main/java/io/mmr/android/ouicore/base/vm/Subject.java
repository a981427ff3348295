/*
 * A keyed message with an optional payload. Equality and hashing use only the key, so two Subjects
 * with equal keys match whatever their values are.
 */
package io.mmr.android.ouicore.base.vm;

import java.util.Objects;

public class Subject
{
    public String key;
    public Object value;

    public Subject(String key)
    {
        this.key = key;
    }

    public Subject(String key, Object value)
    {
        this.key = key;
        this.value = value;
    }

    /**
     * Matches against a raw key string, so key must be non-null here.
     */
    public boolean equals(String other)
    {
        return key.equals(other);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj instanceof Subject)
        {
            return Objects.equals(key, ((Subject) obj).key);
        }
        return key == obj;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(key);
    }
}

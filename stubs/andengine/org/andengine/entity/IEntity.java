package org.andengine.entity;

/**
 * Stand-in for AndEngine's entity type, as the entity modifiers see it.
 */
public interface IEntity {

    void setScale(float pScale);
}

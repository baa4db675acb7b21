package com.ixnora.cpumonitor;

import java.util.EventObject;

/**
 * This is a simple container for the information gather as the box's CPU
 * utilisation.
 */
public class LoadInfo extends EventObject implements java.io.Serializable, Cloneable {
	/**
	 * The counters start at 0, so constructors that omit bi and bo leave them 0.
	 */
	private int usr = 0;
	private int sys = 0;
	private int wait = 0;
	private int idle = 0;
	private int bi = 0;
	private int bo = 0;
	/**
	 * Epoch milliseconds, taken at construction unless a time is passed in.
	 */
	private long time = 0L;

	/**
	 * Records only the creation time; all counters stay 0.
	 */
	public LoadInfo(Object source) {
		super(source);
		time = System.currentTimeMillis();
	}

	/**
	 * Takes an explicit timestamp but leaves bi and bo at 0.
	 */
	public LoadInfo(Object source, long pTime, int pUsr, int pSys, int pWait, int pIdle) {
		super(source);
		this.time = pTime;
		this.usr = pUsr;
		this.sys = pSys;
		this.wait = pWait;
		this.idle = pIdle;
	}

	/**
	 * Constructor for LoadInfo. Set the current time.
	 */
	public LoadInfo(Object source, int pUsr, int pSys, int pWait, int pIdle, int bi, int bo) {
		super(source);
		this.time = System.currentTimeMillis();
		this.usr = pUsr;
		this.sys = pSys;
		this.wait = pWait;
		this.idle = pIdle;
		this.bi = bi;
		this.bo = bo;
	}

	public LoadInfo(Object source, long pTime, int pUsr, int pSys, int pWait, int pIdle, int pBi, int pBo) {
		super(source);
		this.time = pTime;
		this.usr = pUsr;
		this.sys = pSys;
		this.wait = pWait;
		this.idle = pIdle;
		this.bi = pBi;
		this.bo = pBo;
	}

	// Setters and getters for all the information
	public void setUsr(int pUsr) {
		this.usr = pUsr;
	}

	public int getUsr() {
		return this.usr;
	}

	public void setSys(int sys) {
		this.sys = sys;
	}

	public int getSys() {
		return this.sys;
	}

	public void setWait(int pWait) {
		this.wait = pWait;
	}

	public int getWait() {
		return this.wait;
	}

	public void setIdle(int pIdle) {
		this.idle = pIdle;
	}

	public int getIdle() {
		return this.idle;
	}

	public void setBi(int pBi) {
		this.bi = pBi;
	}

	public int getBi() {
		return this.bi;
	}

	public void setBo(int pBo) {
		this.bo = pBo;
	}

	public int getBo() {
		return this.bo;
	}

	/**
	 * Built through the full constructor, so all seven values are copied and the clone shares the
	 * same source object.
	 */
	public Object clone() {
		// Create a new CPU information object.
		final LoadInfo newCPU = new LoadInfo(this.getSource(), this.getTime(), this.getUsr(), this.getSys(), this.getWait(), this.getIdle(), this.getBi(), this.getBo());
		// Return the information to the caller.
		return newCPU; // End of method.
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

}

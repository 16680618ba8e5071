package com.bravotra.compliance;

public final class R {

    private R(){
    }
}
